/*
 * ViewGroup that sizes itself to its first child when that child exists and is not GONE. Otherwise
 * it uses the ad size from the holder's b(). It centers that child within its bounds; other
 * children are neither measured nor laid out.
 */
package com.google.android.gms.ads.f;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.internal.client.c;

public final class b extends ViewGroup
{
  private c a;

  // centers the first child inside this view
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    View child = getChildAt(0);
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      // Example: 321 px of width and a 300 px child give left 10, so the odd pixel falls on the
      // right. A child wider than the view gets a negative offset.
      int childLeft = (right - left - childWidth) / 2;
      int childTop = (bottom - top - childHeight) / 2;
      child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }
  }

  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int height = 0;
    View child = getChildAt(0);
    int width;
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      width = child.getMeasuredWidth();
      height = child.getMeasuredHeight();
    }
    else
    {
      d_2 adSize = this.a.b();
      if (adSize != null)
      {
        Context context = getContext();
        width = adSize.b(context);
        height = adSize.a(context);
      }
      else
      {
        // Height also stays 0 here, so only the suggested minimums can raise either dimension.
        width = 0;
      }
    }
    int measuredWidth = Math.max(width, getSuggestedMinimumWidth());
    int measuredHeight = Math.max(height, getSuggestedMinimumHeight());
    // resolveSize keeps the desired size under UNSPECIFIED, caps it at the spec size under
    // AT_MOST, and takes the spec size under EXACTLY; for example, desired 320 with AT_MOST 300
    // gives 300.
    setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec), View.resolveSize(measuredHeight, heightMeasureSpec));
  }

  protected b(Context context, c adHolder)
  {
    super(context);
    this.a = adHolder;
  }
}
