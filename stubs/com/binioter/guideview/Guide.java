/*
 * Stand-in for Guide of the GuideView library (com.binioter:guideview), which no registry here
 * serves. Only show(Activity), the member GuideViewUtils calls, written from that caller.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * One guide step: a dimmed layer over the whole activity with the target view left clear and the
 * components placed beside it. A tap anywhere removes it.
 */
public class Guide {

    private final GuideBuilder mBuilder;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /**
     * Lays the layer over the activity's decor view and reports onShown; the target view must
     * already be laid out.
     */
    public void show(Activity activity) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;

        // The clear area, in the decor view's coordinates, grown by the padding.
        View target = mBuilder.mTargetView;
        int[] targetLocation = new int[2];
        int[] decorLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        decorView.getLocationInWindow(decorLocation);
        float padding = mBuilder.mHighTargetPadding * density;
        float left = targetLocation[0] - decorLocation[0];
        float top = targetLocation[1] - decorLocation[1];
        RectF hole = new RectF(left - padding, top - padding,
                left + target.getWidth() + padding, top + target.getHeight() + padding);

        final MaskView maskView = new MaskView(activity, hole, padding, density);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : mBuilder.mComponents) {
            maskView.addView(component.getView(inflater), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(maskView);
                mBuilder.mListener.onDismiss();
            }
        });
        decorView.addView(maskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBuilder.mListener.onShown();
    }

    /**
     * The dimmed layer. Child i is the view of component i.
     */
    private class MaskView extends FrameLayout {

        private final RectF mHole;
        private final float mCornerRadius;
        private final float mDensity;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        MaskView(Context context, RectF hole, float cornerRadius, float density) {
            super(context);
            mHole = hole;
            mCornerRadius = cornerRadius;
            mDensity = density;
            mPaint.setColor(Color.argb(mBuilder.mAlpha, 0, 0, 0));
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            List<Component> components = mBuilder.mComponents;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(i);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                float x = component.getFitPosition() == Component.FIT_CENTER
                        ? mHole.centerX() - width / 2f : mHole.left;
                float y = component.getAnchor() == Component.ANCHOR_TOP
                        ? mHole.top - height : mHole.bottom;
                // Kept inside the layer, so the whole view stays readable near the screen edges.
                int childLeft = Math.round(x + component.getXOffset() * mDensity);
                childLeft = Math.max(0, Math.min(childLeft, getWidth() - width));
                int childTop = Math.round(y + component.getYOffset() * mDensity);
                childTop = Math.max(0, Math.min(childTop, getHeight() - height));
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The whole layer minus the hole: with the even-odd rule the overlap stays unpainted.
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mBuilder.mHighTargetGraphStyle == 1) {
                mPath.addRoundRect(mHole, mCornerRadius, mCornerRadius, Path.Direction.CW);
            } else {
                mPath.addCircle(mHole.centerX(), mHole.centerY(),
                        Math.max(mHole.width(), mHole.height()) / 2f, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
