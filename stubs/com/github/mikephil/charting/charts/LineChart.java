/*
 * Draws a line chart itself and can write it as a PNG, taking its data from the i object passed to
 * setData and its header from the description lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.a.ag;
import com.github.mikephil.charting.c.c;
import com.github.mikephil.charting.c.l;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.i;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.g.d;
import com.github.mikephil.charting.g.e;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MPAndroidChart chart library's LineChart, with the members the statistics
 * screen calls: it draws its lines over the x labels, with the description lines above, and
 * saves itself as a PNG. It does not zoom, drag or animate.
 */
public class LineChart extends View {
	private String noDataText = "";
	private String description = "";
	private final List<String> lines = new ArrayList<String>();
	private i data;
	private final l axisLeft = new l(), axisRight = new l();
	private final com.github.mikephil.charting.c.j xAxis = new com.github.mikephil.charting.c.j();
	private final c legend = new c();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	/**
	 * Unlike MPAndroidChart, which keeps these listeners and touch, drag, zoom and grid-background
	 * settings and acts on them, this class ignores every argument to these setters.
	 */
	public void setOnChartGestureListener(d listener) {
	}

	public void setOnChartValueSelectedListener(e listener) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setTouchEnabled(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public l getAxisLeft() {
		return axisLeft;
	}

	public l getAxisRight() {
		return axisRight;
	}

	public com.github.mikephil.charting.c.j getXAxis() {
		return xAxis;
	}

	public c getLegend() {
		return legend;
	}

	/** Shows the chart at once; there is no animation. */
	public void d(ag easing) {
		invalidate();
	}

	/** A new description starts a new set of description lines. */
	public void setDescription(String text) {
		description = text;
		lines.clear();
	}

	/** One more description line. */
	public void a(String line) {
		lines.add(line);
	}

	public void setData(i data) {
		this.data = data;
		invalidate();
	}

	/** Writes the chart as title.png in the folder pathOnSD of external storage. */
	public boolean a(String title, String pathOnSD) {
		int width = getWidth() > 0 ? getWidth() : 720, height = getHeight() > 0 ? getHeight() : 480;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		drawChart(canvas, width, height);
		File folder = new File(Environment.getExternalStorageDirectory() + pathOnSD);
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, title + ".png"));
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception ex) {
			return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawChart(canvas, getWidth(), getHeight());
	}

	private void drawChart(Canvas canvas, int width, int height) {
		float text = Math.max(12, height / 24f);
		paint.setTextSize(text);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		paint.setColor(Color.DKGRAY);
		float y = text;
		canvas.drawText(description, text / 2, y, paint);
		for (String line : lines)
			canvas.drawText(line, text / 2, y += text * 1.2f, paint);
		if (data == null || data.xValues.isEmpty()) {
			canvas.drawText(noDataText, text / 2, height / 2f, paint);
			return;
		}
		float left = text * 2, right = width - text, top = y + text, bottom = height - text * 2;
		int count = data.xValues.size();
		float step = count > 1 ? (right - left) / (count - 1) : 0;
		float max = 1;
		for (j set : data.sets)
			for (Entry entry : set.entries)
				max = Math.max(max, entry.value);
		float label = paint.measureText(data.xValues.get(0)) * 1.5f;
		int every = Math.max(1, (int) Math.ceil(count * label / (right - left + label)));
		for (int k = 0; k < count; k += every)
			canvas.drawText(data.xValues.get(k), left + k * step - text, height - text / 2, paint);
		for (j set : data.sets) {
			Path line = new Path(), fill = new Path();
			for (int k = 0; k < set.entries.size(); k++) {
				Entry entry = set.entries.get(k);
				float px = left + entry.xIndex * step, py = bottom - entry.value / max * (bottom - top);
				if (k == 0) {
					line.moveTo(px, py);
					fill.moveTo(px, bottom);
				} else
					line.lineTo(px, py);
				fill.lineTo(px, py);
				if (k == set.entries.size() - 1)
					fill.lineTo(px, bottom);
			}
			paint.setColor(set.A);
			paint.setAlpha(set.B);
			canvas.drawPath(fill, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(set.a == null || set.a.isEmpty() ? Color.BLACK : set.a.get(0));
			paint.setStrokeWidth(Math.max(1, set.C));
			paint.setPathEffect(set.e);
			canvas.drawPath(line, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setPathEffect(null);
		}
	}
}
