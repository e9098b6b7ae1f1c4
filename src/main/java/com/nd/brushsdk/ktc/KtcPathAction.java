/*
 * Smooths touch points into sampled quadratic Bézier segments. start records the first point; each
 * move far enough from the last stored point appends a midpoint control and the raw point, then
 * returns interleaved x, y samples of the curve from the previous midpoint, through the previous
 * raw point, to the new midpoint. stop clears the points.
 */
package com.nd.brushsdk.ktc;

import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径点的二次贝塞尔平滑计算
 */
public class KtcPathAction {

	public void start(float x, float y) {
		mPoints.add(new PointF(x, y));
	}
	
	/**
	 * Squared distance; the default 25 skips points closer than 5 px.
	 */
	private double motionPointMinDist = 25; // d^2，两坐标之间距离的平方
	
	/***
	 * @return 点坐标数组；与上一点过近时返回 null
	 */
	public float[] move(float x, float y) {
		PointF p = getLastPoint(-1);
		if (p != null) {
			double dist = Math.pow(x - p.x, 2) + Math.pow(y - p.y, 2);
			if (dist < motionPointMinDist) {
				// A rejected point is not stored, so the next one is measured against the same
				// last point.
				return null;
			}
		}
		
		float[] result = null;

		if (mPoints.size() == 1) {
			PointF first = getLastPoint(-1);
			PointF last = new PointF((first.x + x) / 2, (first.y + y) / 2);
			mPoints.add(last);
		}

		PointF last = getLastPoint(-1);
		PointF control = new PointF((last.x + x) / 2, (last.y + y) / 2);
		mPoints.add(control);
		PointF currPoint = new PointF(x,y);
		mPoints.add(currPoint);

		// 1、对修补线长度预估
		PointF previous2 = getLastPoint(-4);
		PointF previous = getLastPoint(-3);
		PointF curr = getLastPoint(-2);

		float d1 = distance(previous2, previous); // prv1 - control
		float d2 = distance(previous, curr); // control - cur
		float repairLen = d1 + d2;
		
		float step = 8;
		// Rounds the length estimate to one sample per 8 px: a length of 40 gives 5.
		int numOfCutting = (int)(repairLen / step + 0.5);
		
		// 2、点数设置
		if (numOfCutting >= 1) {
			PointF v1 = new PointF((previous.x - previous2.x) / 2,
					(previous.y - previous2.y) / 2);
			PointF v2 = new PointF((curr.x - previous.x) / 2,
					(curr.y - previous.y) / 2);

			v1 = normalize(v1);
			v2 = normalize(v2);
			float angle = dot(v1, v2);
			// Fewer samples for straight runs, more for turns: a cosine of 1 gives 4, a right
			// angle gives 12.
			int plus = (int) (4 + 8 * (1 - Math.abs(angle)));

			int points = (numOfCutting < plus ? numOfCutting : plus);
			points = points > 10 ? 10 : points;
			// Capped at 10 and rounded up to even, so 3 becomes 4.
			points = points % 2 == 1 ? points + 1 : points;

			
			int count = points * 2;
			result = new float[count];

			float unit = 1.0f / points;

			int ind1 = 0;
			// Samples t = 0, 1/points and so on, stopping after points samples, so the endpoint is
			// left out; it is t = 0 of the next segment.
			for (float t = 0; t <= 1 && ind1 < count; t += unit, ind1 += 2) {
				float x1 = calc(t, previous2.x, previous.x, curr.x);
				float y1 = calc(t, previous2.y, previous.y, curr.y);

				result[ind1] = x1;
				result[ind1 + 1] = y1;
			}

			for (int i = 0; i < result.length; i += 2) {
				Log.e("xxxxx", "java : bezier s:{\"x\":" + previous2.x
						+ ", \"y\":" + previous2.y + "},c:{\"x\":" + previous.x
						+ ", \"y\":" + previous.y + "},e:{\"x\":" + curr.x
						+ ", \"y\":" + curr.y + "},");
			}
		} else {
			// Under about 4 px of curve nothing is sampled: the first move returns start, midpoint
			// and end, later moves only start and end.
			if( mPoints.size() == 4) {
				result = new float[6];
				result[0] = previous2.x;
				result[1] = previous2.y;
				
				result[2] = (previous2.x + curr.x) / 2;
				result[3] = (previous2.y + curr.y) / 2;
				
				result[4] = curr.x;
				result[5] = curr.y;
			} else {
				result = new float[4];
				result[0] = previous2.x;
				result[1] = previous2.y;
		
				result[2] = curr.x;
				result[3] = curr.y;
			}
		}

		for (int i = 0; i < result.length; i += 2) {
			Log.e("xxxxx", "java : bezier point {\"x\":" + result[i] + ", \"y\":"
					+ result[i + 1] + "},");
		}
		
		return result;
	}

	public void stop(float x, float y) {
		mPoints.clear();		
	}
	
	public void setMotionPointMinDistPx(double px) {
		motionPointMinDist = px * px;
	}
	

	private float distance(PointF p1, PointF p2) {
		PointF dp = new PointF(p1.x - p2.x, p1.y - p2.y);
		return dp.length();
	}

	private PointF normalize(PointF p) {
		float c = (float) (1 / Math.sqrt(p.x * p.x + p.y * p.y));
		PointF n = new PointF(p.x * c, p.y * c);
		return n;
	}

	private float dot(PointF v1, PointF v2) {
		return v1.x * v2.x + v1.y * v2.y;
	}

	private List<PointF> mPoints = new ArrayList<PointF>();

	/**
	 * ind counts back from the end, -1 being the last point; returns null only when no points are
	 * stored.
	 */
	private PointF getLastPoint(int ind) {
		if (mPoints.size() < 1)
			return null;

		return mPoints.get(mPoints.size() + ind);
	}

	float calc(float t, float p0, float p1, float p2) {
		// Quadratic Bézier: (1-t)²p0 + 2t(1-t)p1 + t²p2.
		return (1 - t) * (1 - t) * p0 + (1 - t) * 2 * t * p1 + t * t * p2;
	}
}
