/*
 * Draws a line chart of characters typed per minute for one day, chosen by dayOffset relative to
 * today. loadChartData queries the statistic table for that day's 1440-minute window and fills
 * gaps between rows. It then builds "HH:mm" x labels and count entries that share the same index,
 * writes totals and the peak into the chart text, and sets the data. getChartTitle and saveChart
 * use getDateString, so the title names the same day that was queried. onCreate configures the
 * chart before the first load and wires the day, export and share buttons.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;

import com.analytics.Analytics;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.d;
import com.github.mikephil.charting.g.e;
import com.renvirio.version3dto.R;
import com.ixtato.statistics.MinuteStat;
import com.ixtato.statistics.StatisticDbHelper;
import com.ixtato.statistics.StatisticsCounter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * 以折线图显示输入统计的界面
 */
public class InputStatisticActivity extends Activity implements SeekBar.OnSeekBarChangeListener,d,e {
    LineChart chart;
    /**
     * Offset in whole days from today: 0 is today and negative values are earlier days.
     * loadChartData and getDateString both read it, so it must change before either is called.
     */
    int dayOffset = 0;

    //将当前的统计图保存到备份文件夹
    final boolean saveChart(){
        // Passes the title for the current dayOffset and a folder path that starts with the file
        // separator, and returns the chart call's boolean result unchanged.
        return chart.a(getChartTitle(), File.separator + "岁寒输入法词库备份文件夹");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_statistic);
        //根据布局文件获取图表对象
        chart = (LineChart) findViewById(R.id.chart);
        //设置没有数据的提示字符串
        chart.setNoDataText("无当日输入统计数据!");
        //设置手势监听器
        chart.setOnChartGestureListener(this);
        //设置图表选择数值的监听器
        chart.setOnChartValueSelectedListener(this);
        //设置图表是否绘制网格背景
        chart.setDrawGridBackground(false);
        //设置图表此时的图的点击,拖动,缩放,双指缩放可操作
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        //设置绘制手势支持双/单指的方式
        chart.setPinchZoom(true);
        //左侧的y轴
        com.github.mikephil.charting.c.l leftAxis = chart.getAxisLeft();
        leftAxis.t();
        leftAxis.r();
        leftAxis.o();

        //右侧的y轴
        com.github.mikephil.charting.c.l rightAxis = chart.getAxisRight();
        rightAxis.t();
        rightAxis.r();
        rightAxis.o();

        //设置x轴数据显示的位置
        chart.getXAxis().C = com.github.mikephil.charting.c.k.b;
        //设置数据源
        loadChartData();
        chart.d(com.github.mikephil.charting.a.ag.j);
        //设置图例
        chart.getLegend().h = com.github.mikephil.charting.c.e.c;

        final Button lastButton = (Button)findViewById(R.id.lastDay);
        Button outputButton = (Button)findViewById(R.id.output);
        Button shareButton = (Button)findViewById(R.id.share);
        Button nextButton = (Button)findViewById(R.id.nextDay);

        // The previous-day and next-day buttons each get a listener that receives this activity.
        lastButton.setOnClickListener(new DecrementClickListener(this));
        nextButton.setOnClickListener(new StatisticToggleListener(this));
        outputButton.setOnClickListener(new ExportClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        Analytics.register(this);
    }

    final String getChartTitle(){
        return getDateString()+"输入统计图";
    }
    final void loadChartData() {
        new StatisticsCounter();
        //取得当天0时的以分钟为单位的绝对值
        long time = (System.currentTimeMillis() /
                60000L + 8 * 60 + dayOffset * 1440) / 1440 * 1440
                - 8 * 60;
        //基于此查询当天的信息
        StatisticDbHelper dbhelper = new StatisticDbHelper(this);
        // The half-open range [time, time+1440) covers exactly one day's minutes; the values are
        // longs, so no quoting is needed.
        StringBuilder builder = new StringBuilder()
                .append("select * from statistic where time >= ")
                .append(time)
                .append(" and time < ")
                .append(time + 1440)
                .append(" order by time;");
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        Cursor cur = db.rawQuery(builder.toString(), null);
        Vector<MinuteStat> stats = new Vector<MinuteStat>();
        while(cur.moveToNext()){
            // Column 0 is read as the minute and column 1 as the count, which relies on the column
            // order returned by select *.
            stats.add(new MinuteStat(cur.getLong(0),cur.getInt(1)));
        }
        cur.close();
        db.close();
        // fillGaps is called only on a non-empty list; a day with no rows gives empty label and
        // entry lists.
        if(stats.size()!=0)
            stats = StatisticsCounter.fillGaps(stats);
        //声明一个ArrayList,用来保存x轴的Label
        ArrayList<String> xValues = new ArrayList<String>();
        for(MinuteStat ms: stats){
            // Reverses the eight-hour shift: minute 960 gives 960 % 1440 = 960, so hour 16+8 = 24
            // wraps to 0 and the label is "00:00".
            int minuteOfday = (int)(ms.minute % 1440);
            int hour = minuteOfday / 60 + 8;
            int minute = minuteOfday % 60;
            if(hour >= 24) hour -= 24;
            // The "00" pattern pads to two digits, so 5 becomes "05".
            DecimalFormat format = new DecimalFormat("00");
            xValues.add(format.format(hour)+":"+format.format(minute));
        }
        //每分钟输入字符数的点
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        //先计算当日输入的字符总数
        int totalCount = 0;
        //计算输入的峰值次数
        int maxcount=0;
        for (int i = 0; i < stats.size(); i++) {
            float e = stats.get(i).count;
            // Compound assignment narrows the float sum back to int at each step.
            totalCount += e;
            if(e > maxcount)
                maxcount = (int)e;
            // The x index i is the position of the matching label in xValues, so labels and points
            // line up.
            yValues.add(new Entry(e, i));
        }
        String description = " 共计:" + totalCount + "个字符";
        String max = "最快速度:"+ maxcount + "个字符/分钟";
        chart.setDescription("岁寒输入法输入统计结果:");
        chart.a(max);
        chart.a(description);
        chart.a("时间:" + getDateString());

        //速度变化的折线
        com.github.mikephil.charting.data.j set1;
        set1 = new com.github.mikephil.charting.data.j(yValues, "速度变化曲线 单位:字符/分钟");
        //设置他的折线样式为虚线
        set1.e = new DashPathEffect(new float[] { 10, 5 }, 0);
        set1.s();
        set1.k();
        set1.a = new ArrayList<Integer>();
        set1.a.add(Color.BLACK);
        set1.C = com.github.mikephil.charting.i.f.a(1f);
        set1.c = com.github.mikephil.charting.i.f.a(3f);
        set1.z = false;
        set1.x = false;
        set1.r = com.github.mikephil.charting.i.f.a(9f);
        set1.B =65;
        set1.A = Color.BLACK;
        set1.i();
        set1.a(new ZeroBlankValueFormatter(this));
        ArrayList<com.github.mikephil.charting.data.j> dataSets = new ArrayList<com.github.mikephil.charting.data.j>();
        dataSets.add(set1);

        //用x轴坐标集合和折线集合创建图表数据
        com.github.mikephil.charting.data.i data = new com.github.mikephil.charting.data.i(xValues, dataSets);
        //设置数据源
        chart.setData(data);
        chart.d(com.github.mikephil.charting.a.ag.j);
    }
    final String getDateString(){
        Date now = new Date();
        // Date rolls out-of-range days into the next or previous month, so day 1 with offset -1
        // becomes the last day of the previous month.
        now.setDate(now.getDate() + dayOffset);
        // Formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(now);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
