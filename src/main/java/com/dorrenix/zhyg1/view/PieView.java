/*
 * Draws a pie chart and a text legend side by side inside one horizontal child container.
 * setSeries keeps the usable entries and rebuilds that container as pie, transparent spacer and
 * legend, or in the reverse order when the pie is set to the right. ShowAndStartAnimation fades
 * the pie in and then reveals it by repeatedly adding 6 degrees to a shared sweep angle and
 * redrawing. The pie's onDraw writes each entry's start and sweep angles into its PieBean, and the
 * touch hit-test and the legend read those stored values, along with shared fields such as centerY
 * and the last press position. The pie view exists only after setSeries, so ShowAndStartAnimation
 * must come after it.
 */
package com.dorrenix.zhyg1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.dorrenix.zhyg1.bean.PieBean;

import java.util.ArrayList;
import java.util.List;

public class PieView extends LinearLayout {

	// 饼图区域宽度
	private int pieWidth;
	// 饼图区域高度
	private int height;
	// 饼图与文字说明权重
	private float pieWeight = 1f;
	private float desWeight = 2f;
	// 上下文
	private Context context;
	/**
	 * A filtered copy of the caller's list. The PieBean objects are shared with the caller, and
	 * drawing writes their angles and clicked flags.
	 */
	private List<PieBean> series;
	// 饼图上方的说明
	private String leftupString;
	// 文字说明上方的右部说明
	private String rightupString;
	// 文字说明上方的标题
	private String title;
	// 饼图下方的说明
	private String disclaimer;
	// 饼图的圆心坐标
	private float centerX;
	private float centerY;
	// 饼图相关参数
	RectF oval = new RectF();
	/**
	 * The angle in degrees revealed so far. A slice whose start angle lies beyond it is not drawn
	 * yet.
	 */
	int handlerSweepAngle;
	/**
	 * When true, ShowAndStartAnimation does nothing.
	 */
	boolean isRotated;
	/**
	 * Created on the thread that builds the view, so the reveal runnable runs on that thread's
	 * looper.
	 */
	Handler mHandler = new Handler();
	// 记录点击的坐标点
	private float oldX;
	private float oldY;
	// 空间间隙
	private float horSpacing;
	// 说明之间间隙
	private float desSpacing;
	/**
	 * Read once from the Activity's display. Spacings are scaled by density and text sizes by
	 * scaledDensity.
	 */
	private float screen_density;
	private float screen_scaled_density;
	// 标题字体大小
	private float titleSize;
	// 文字说明内容字体大小
	private float desSize;
	/**
	 * Set in the pie's onDraw to 3/11 of half the pie's shorter side, and used to place the
	 * disclaimer.
	 */
	private float sp;
	private float rightupSize;
	private Paint paint;
	private LinearLayout mContainer;
	// 是否支持饼图点击
	private boolean isClickable = false;
	// 是否饼图在右部
	private boolean isPieRight = false;
	// 饼图颜色
	private int colors[] = { Color.rgb(122, 205, 234), Color.rgb(136, 216, 201),
			Color.rgb(239, 125, 101), Color.rgb(91, 140, 224),
			Color.rgb(244, 213, 92), Color.rgb(115, 235, 91),
			Color.rgb(153, 115, 245), Color.rgb(190, 239, 92),
			Color.rgb(115, 119, 245) };

	/**
	 * The cast requires an Activity context. This constructor leaves the spacings and text sizes
	 * at 0 until their setters are called.
	 */
	public PieView(Context context) {
		super(context);
		this.context = context;
		isRotated = false;
		isPieRight = false;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screen_density = dm.density;
		screen_scaled_density = dm.scaledDensity;
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(HORIZONTAL);
		mContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.addView(mContainer);
		paint = new Paint();
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		isRotated = false;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screen_density = dm.density;
		screen_scaled_density = dm.scaledDensity;
		horSpacing = 10 * screen_density;
		desSpacing = 10 * screen_density;
		// Defaults: 10dp gaps, 16sp title, 14sp legend text and 12sp upper-right note.
		titleSize = 16 * screen_scaled_density;
		desSize = 14 * screen_scaled_density;
		rightupSize = 12 * screen_scaled_density;
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(HORIZONTAL);
		mContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.addView(mContainer);
		paint = new Paint();
	}

	/**
	 * 填充数据
	 * 
	 * @param series
	 *            生成饼图的系列
	 * @param title
	 *            文字说明上方的标题
	 * 
	 */
	public void setSeries(List<PieBean> series, String title) {
		// The empty strings draw no extra captions.
		setSeries(series, title, "", "", "");
	}

	/**
	 * 填充数据
	 * 
	 * @param series
	 *            生成饼图的系列
	 * @param title
	 *            文字说明上方的标题
	 * @param disclaimer
	 *            饼图下方的说明
	 * @param leftupString
	 *            饼图上方的说明
	 * @param rightupString
	 *            文字说明上方的右部说明
	 * 
	 */
	public void setSeries(List<PieBean> series, String title,
			String disclaimer, String leftupString, String rightupString) {
		// Null entries and entries without a description are dropped, and the caller's list is
		// left as it is.
		this.series = new ArrayList<PieBean>();
		int size = series.size();
		for (int i = 0; i < size; i++) {
			if (series.get(i) != null
					&& series.get(i).getDes() != null) {
				this.series.add(series.get(i));
			}
		}
		this.title = title;
		this.leftupString = leftupString;
		this.rightupString = rightupString;
		this.disclaimer = disclaimer;
		// The children are rebuilt on each call, so isPieRight must be set before setSeries for it
		// to take effect.
		if (mContainer.getChildCount() != 0) {
			mContainer.removeAllViews();
		}
		// With weights 1 and 2, the pie gets a third of the width left after the fixed spacer, and
		// the legend gets two thirds.
		if (isPieRight) {
			pieDesView = new PieDescriptionView(context);
			mContainer.addView(pieDesView, new LayoutParams(0,
					LayoutParams.MATCH_PARENT, desWeight));
			View view = new View(context);
			view.setLayoutParams(new LayoutParams((int) horSpacing,
					LayoutParams.MATCH_PARENT));
			view.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			mContainer.addView(view);
			pieGraphView = new PieGraphView(context);
			mContainer
					.addView(pieGraphView, new LayoutParams(0,
							LayoutParams.MATCH_PARENT, pieWeight));
		} else {
			pieGraphView = new PieGraphView(context);
			mContainer
					.addView(pieGraphView, new LayoutParams(0,
							LayoutParams.MATCH_PARENT, pieWeight));
			View view = new View(context);
			view.setLayoutParams(new LayoutParams((int) horSpacing,
					LayoutParams.MATCH_PARENT));
			view.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			mContainer.addView(view);
			pieDesView = new PieDescriptionView(context);
			mContainer.addView(pieDesView, new LayoutParams(0,
					LayoutParams.MATCH_PARENT, desWeight));
		}

	}

	private PieGraphView pieGraphView;
	private PieDescriptionView pieDesView;

	/**
	 * Resets the reveal to 0 and fades the pie in over 100 ms. The sweep starts only when the fade
	 * ends.
	 */
	public void ShowAndStartAnimation() {
		if (!isRotated) {
			handlerSweepAngle = 0;
			AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
			anim.setDuration(100L);
			anim.setAnimationListener(new AlphaAnimation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					postAnimation();
				}
			});
			pieGraphView.startAnimation(anim);
		}
	}

	/**
	 * 利用Post，实现绘图动画效果
	 * 
	 */
	private void postAnimation() {
		// Each run adds 6 degrees and reposts itself while the angle is below 360, so 60 steps
		// take it from 0 to 360, and each step redraws the pie.
		Runnable rotate = new Runnable() {
			public void run() {
				if (handlerSweepAngle < 360) {
					pieGraphView.setSweepAngle(6);
					mHandler.post(this);
				}
			}
		};
		mHandler.post(rotate);
	}

	/**
	 * 绘制饼图类
	 * 
	 */
	private class PieGraphView extends View {
		private float radius;
		private float minLength;

		public PieGraphView(Context context) {
			super(context);
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// The size and centre are stored in outer fields that the hit-test and the legend also
			// read.
			pieWidth = getWidth();
			height = getHeight();
			minLength = height > pieWidth ? pieWidth : height;
			// Dividing by 1.1 leaves room for the 10% offset of a selected slice. For example,
			// 220x200 gives minLength 200 and radius about 90.9, so radius times 1.1 reaches the
			// edge.
			radius = minLength / 2f / 1.1f;
			centerX = (pieWidth) / 2f;
			centerY = (height) / 2f;
			float sweepAngle;
			float startAngle = 0L;
			// 饼图总值
			float total = 0;
			// 画字
			paint.setColor(Color.BLACK);
			paint.setTextSize(titleSize);
			paint.setTextAlign(Paint.Align.CENTER);
			sp = minLength / 2f * 3f / 11f;
			// The legend's total height, used here only to put the upper caption just above the
			// point where the legend rows begin.
			float desHeight = series.size()
					* (PieView.this.desSize + desSpacing);
			float top = centerY - (desHeight / 2f);
			canvas.drawText(leftupString, (pieWidth) / 2f, top
					- screen_density * 5, paint);
			// 画饼图
			oval.left = (centerX - radius);
			oval.top = (centerY - radius);
			oval.right = (centerX + radius);
			oval.bottom = (centerY + radius);
			startAngle = 0;
			// The hit-test runs before the angles are recomputed below, so it uses the angles
			// stored by the previous draw.
			getClickedSerie(series);
			// Negative values are header rows and are left out of the total.
			for (PieBean line : series) {
				if (line.getNum() < 0) {
					continue;
				}
				total += line.getNum();
			}
			int i = 0;
			for (int j = 0; j < series.size(); j++) {
				PieBean line = series.get(j);
				// The start angle is recorded even for skipped entries, so they share it with the
				// next slice. With a zero total no slice is drawn: every share would be 0/0.
				line.setStartAngle(startAngle);
				if (line.getNum() < 0 || total == 0) {
					continue;
				}
				// For example, values 1 and 3 give a total of 4, so the sweeps are 90 and 270
				// degrees and the second slice starts at 90.
				sweepAngle = (float) (line.getNum() / total * 360);
				// The arc drawn in the else branch spans from the slice start to the reveal angle,
				// which can pass the slice's own end. Slices drawn later paint over that overlap.
				if (handlerSweepAngle >= startAngle) {
					// i counts drawn slices only, so colours follow visible slices, not list
					// positions. Past the last colour they start again from the first.
					paint.setColor(colors[i % colors.length]);
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					if (line.isClicked()) {
						// 选中的扇形沿其中线方向外移
						if (isClickable) {
							// Turns the slice's midline into an offset, with canvas angles growing
							// clockwise and y pointing down. A midline at 90 degrees gives rAngle
							// 0, translateX 0 and translateY 0.1r, so the slice moves straight
							// down.
							double rAngle = Math.toRadians(90
									- (line.getStartAngle() + (sweepAngle / 2f)));
							float translateX = (float) (radius * 0.1d * Math
									.sin(rAngle));
							float translateY = (float) (radius * 0.1d * Math
									.cos(rAngle));
							// oval is shared by all slices, so it is moved back right after this
							// draw.
							oval.offset(translateX, translateY);
							// 绘制圆弧(包括圆心，即绘制扇形)
							canvas.drawArc(oval, line.getStartAngle(), sweepAngle,
									true, paint);
							oval.offset(-translateX, -translateY);
						}
					} else {
						// 绘制圆弧
						canvas.drawArc(oval, line.getStartAngle(), handlerSweepAngle
								- startAngle, true, paint);
					}
					i++;
				}
				// The stored sweep is the whole slice, not just the part revealed so far.
				line.setSweepAngle(sweepAngle);
				startAngle = line.getStartAngle() + sweepAngle;
			}
			// 饼图下方的说明
			paint.setColor(Color.GRAY);
			// The disclaimer uses 3/5 of the title size and sits below the circle.
			paint.setTextSize(titleSize * 3 / 5);
			canvas.drawText(
					disclaimer,
					centerX,
					centerY + radius + paint.getTextSize() + 1f * sp / 3,
					paint);
		}

		/**
		 * Adds t to the reveal angle instead of replacing it, then schedules a redraw.
		 */
		public void setSweepAngle(int t) {
			handlerSweepAngle = (handlerSweepAngle + t);
			invalidate();
		}

		private void getClickedSerie(List<PieBean> serieList) {
			// 触点记录在整个控件的坐标里，换算到饼图自身的坐标（饼图在右部时不在左上角）
			PiePoint pp = new PiePoint(PieView.this.oldX - mContainer.getLeft() - getLeft(),
					PieView.this.oldY - mContainer.getTop() - getTop());
			// A touch outside the circle leaves every selection flag unchanged.
			if (isOnPieChart(pp)) {
				double angle = getAngle(pp);
				for (PieBean data : serieList) {
					// Both bounds are inclusive, so a touch exactly on the border between two
					// slices matches both.
					if ((angle >= data.getStartAngle())
							&& (angle <= data.getStartAngle() + data.getSweepAngle())) {
						// 点中的扇形被选中（饼图可点击时）
						data.setClicked(isClickable);
						continue;
					}
					data.setClicked(false);
				}
			}
		}

		private boolean isOnPieChart(PiePoint pp) {
			if (Math.pow(centerX - pp.getX(), 2d)
					+ Math.pow(centerY - pp.getY(), 2d) <= Math.pow(radius, 2d)) {
				return true;
			}

			return false;
		}

		/**
		 * Returns the angle in the canvas's convention, 0 to the right and increasing clockwise. A
		 * point straight below the centre gives atan2 of -pi/2, which becomes 90. A point straight
		 * to the right gives 360 rather than 0.
		 */
		private double getAngle(PiePoint pp) {
			double dx = pp.getX() - centerX;
			double dy = -(pp.getY() - centerY);
			double inRads = Math.atan2(dy, dx);

			if (inRads < 0d) {
				inRads = Math.abs(inRads);
			} else {
				inRads = 6.283185307179586d - inRads;
			}

			return Math.toDegrees(inRads);
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		// Only the press position is kept, for hit-testing during drawing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			oldX = event.getX();
			oldY = event.getY();
			// 重绘，点中的扇形即显示为选中
			if (isClickable && pieGraphView != null) {
				// pieDesView is created together with pieGraphView in setSeries, so it exists here
				// too.
				pieGraphView.invalidate();
				pieDesView.invalidate();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 描绘文字说明的类
	 * 
	 */
	private class PieDescriptionView extends View {
		private float leftX;
		private float topY;
		private float desHeight;
		private float radius;

		public PieDescriptionView(Context context) {
			super(context);
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// 文字说明
			leftX = 0;
			// With the legend on the left it centres itself on its own height. Otherwise it reuses
			// the centerY set by the pie's last draw.
			if (isPieRight) {
				centerY = getHeight() / 2;
			}
			// 计算文字说明的坐标
			desHeight = series.size() * (PieView.this.desSize + desSpacing);
			topY = centerY - (desHeight / 2);
			// 画左右说明
			paint.setColor(Color.parseColor("#6c96c6"));
			paint.setTextSize(rightupSize);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setFakeBoldText(false);
			canvas.drawText(rightupString, getWidth() - titleSize, topY
					- screen_density * 5, paint);
			paint.setTextSize(titleSize);
			paint.setColor(Color.BLACK);
			paint.setFakeBoldText(false);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(title, leftX + desSize, topY - screen_density * 5,
					paint);
			// 一个一个画描述
			int i = 0;
			for (int j = 0; j < series.size(); j++) {
				PieBean line = series.get(j);
				// Negative-value entries are text-only headers with no dot and no colour taken.
				// Child headers shrink by the gap between title and legend sizes, which with the
				// defaults is 14sp - 2sp = 12sp.
				if (line.getNum() < 0) {
					paint.setColor(Color.BLACK);
					if (line.isChild()) {
						paint.setTextSize(desSize - (titleSize - desSize));
					} else {
						paint.setTextSize(desSize);
					}
					canvas.drawText(line.getDes(), leftX + desSize, topY
							+ (desSize + desSpacing) * (j + 1), paint);
					Log.e("pie", "1, des: " + line.getDes() + ", left: " + leftX
							+ desSize + ", top: " + topY
							+ ((desSize + desSpacing) * (j + 1)));
				} else {
					// A selected entry's dot has radius desSize/2.4, against desSize/3 otherwise,
					// so it looks larger.
					if (line.isClicked()) {
						// i counts the same non-negative entries the pie colours, so each dot
						// matches its slice's colour.
						paint.setColor(colors[i % colors.length]);
						radius = desSize / 2 / 1.2F;
						canvas.drawCircle(leftX + (desSize / 2), topY + desSize
								* j + desSpacing * (j + 1) + desSize / 2,
								radius, paint);
						paint.setColor(Color.BLACK);
						paint.setTextSize(desSize);
						canvas.drawText(line.getDes(), leftX + desSize, topY
								+ (desSize + desSpacing) * (j + 1), paint);
						Log.e("pie",
								"2, des: " + line.getDes() + ", left: " + leftX
										+ desSize + ", top: " + topY
										+ ((desSize + desSpacing) * (j + 1)));
					} else {
						paint.setColor(colors[i % colors.length]);
						radius = desSize / 2 / 1.5F;
						canvas.drawCircle(leftX + (desSize / 2), topY + desSize
								* j + desSpacing * (j + 1) + desSize / 2,
								radius, paint);
						paint.setColor(Color.BLACK);
						paint.setTextSize(desSize);
						canvas.drawText(line.getDes(), leftX + desSize, topY
								+ (desSize + desSpacing) * (j + 1), paint);
						Log.e("pie",
								"3, des: " + line.getDes() + ", left: " + leftX
										+ desSize + ", top: " + topY
										+ ((desSize + desSpacing) * (j + 1)));
					}
					i++;
				}

			}
		}
	}

	/**
	 * Each setter takes a dp or sp value and converts it with the densities read at construction.
	 * horSpacing takes effect only when setSeries next builds the spacer.
	 */
	public void setSpacingWidth(int horSpacing) {
		this.horSpacing = horSpacing * screen_density;
	}

	public void setDesSpacingHeight(int desSpacing) {
		this.desSpacing = desSpacing * screen_density;
	}

	public void setTitleTextSize(float titleSize) {
		this.titleSize = titleSize * screen_scaled_density;
	}

	public void setDescriptionTextSize(float desSize) {
		this.desSize = desSize * screen_scaled_density;
	}

	/**
	 * Returns pixels, not the sp value that was passed to the setter.
	 */
	public float getTitleTextSize() {
		return titleSize;
	}

	public float getDescriptionTextSize() {
		return desSize;
	}

	public void setIsClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	/**
	 * Also replaces the third palette colour, and that change stays for this instance even if the
	 * flag is later set back to false.
	 */
	public void setIsPieRight(boolean isPieRight) {
		this.isPieRight = isPieRight;
		if (colors != null && colors.length >= 3) {
			colors[2] = Color.rgb(249, 137, 33);
		}
	}

}
