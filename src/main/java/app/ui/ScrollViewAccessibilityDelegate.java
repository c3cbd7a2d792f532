/*
 * Supplies accessibility data for a host view chosen by kind. With kind 0 it treats the host as a
 * NestedScrollView and reports it as a ScrollView with its scroll offsets. It offers
 * scroll-up/down and backward/forward actions only when that direction has room, and performs them
 * as one-page smooth scrolls. Any other kind defers to the base delegate, except that the node of
 * a view marked not important for accessibility gets no parent. All three methods cast the host in
 * kind 0, so it must then be a NestedScrollView.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate that populates scroll related information for a
 * NestedScrollView (kind 0) or handles a drawer child (other kinds).
 */
public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * 0 selects the NestedScrollView scroll handling; any other value selects the base behaviour
     * plus the parent-clearing step.
     */
    public final int kind;

    public ScrollViewAccessibilityDelegate(int kind) {
        this.kind = kind;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onInitializeAccessibilityEvent(
            final View v, final AccessibilityEvent event) {
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityEvent(v, event);
                final NestedScrollView nsvHost = (NestedScrollView) v;
                event.setClassName(ScrollView.class.getName());
                // Scrollable when content plus bottom padding exceeds the view height; for
                // example, range 3000, padding 50 and height 1000 give 2050 > 0.
                event.setScrollable(nsvHost.computeVerticalScrollRange() + nsvHost.getPaddingBottom() - nsvHost.getHeight() > 0);
                event.setScrollX(nsvHost.getScrollX());
                event.setScrollY(nsvHost.getScrollY());
                // The horizontal maximum is reported as the current horizontal offset, so no
                // further horizontal scroll is announced.
                event.setMaxScrollX(nsvHost.getScrollX());
                event.setMaxScrollY(Math.max(0, nsvHost.computeVerticalScrollRange() + nsvHost.getPaddingBottom() - nsvHost.getHeight()));
                break;
            default:
                super.onInitializeAccessibilityEvent(v, event);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(
            final View v,
            final AccessibilityNodeInfoCompat info) {
        switch (kind) {
            case 0:
                // super implementation
                final AccessibilityNodeInfo iNode = info.unwrap();
                // iNode wraps the same node as info, so the class name and scrollable flag set on
                // it after the super call land in info.
                super.onInitializeAccessibilityNodeInfo(v, info);

                // host implementation
                final NestedScrollView nsvHost = (NestedScrollView) v;
                iNode.setClassName(ScrollView.class.getName());
                if (nsvHost.isEnabled()) {
                    // Same formula as the event's maximum scroll, clamped at 0 so short content
                    // reports no range and gets no actions.
                    final int scrollRange = Math.max(0, nsvHost.computeVerticalScrollRange() + nsvHost.getPaddingBottom() - nsvHost.getHeight());
                    if (scrollRange > 0) {
                        iNode.setScrollable(true);
                        // Backward actions are offered only when not at the top, and forward ones
                        // only when below the maximum, so at scrollY 0 only down/forward appear.
                        if (nsvHost.getScrollY() > 0) {
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                        }
                        if (nsvHost.getScrollY() < scrollRange) {
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                            info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                        }
                    }
                }
                break;

            default:
                // super implementation
                final AccessibilityNodeInfo iNode2 = info.unwrap();
                super.onInitializeAccessibilityNodeInfo(v, info);

                // host implementation
                if (v.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_NO || v.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS) {
                    // A view excluded from accessibility keeps no parent link in its node; views
                    // with any other importance keep the parent set by the super call.
                    iNode2.setParent(null);
                }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean performAccessibilityAction(
            final View dst, final int action, final Bundle args) {
        switch (kind) {
            case 0:
                // Let the super implementation handle a11y action.
                if (super.performAccessibilityAction(dst, action, args)) {
                    return true;
                }

                // Reached only when the base delegate declined the action; a disabled host then
                // handles none.
                final NestedScrollView nsvHost = (NestedScrollView) dst;

                if (!nsvHost.isEnabled()) {
                    return false;
                }
                switch (action) {
                    case android.R.id.accessibilityActionScrollUp:
                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                        // Page size is the height minus vertical padding; with height 1000 and
                        // paddings of 50 each it is 900, so from scrollY 400 the target clamps to
                        // 0.
                        final int viewportHeight =
                                nsvHost.getHeight()
                                        - nsvHost.getPaddingBottom()
                                        - nsvHost.getPaddingTop();
                        final int targetScrollY =
                                Math.max(nsvHost.getScrollY() - viewportHeight, 0);
                        // Returning false when already at the target tells the caller nothing was
                        // performed.
                        if (targetScrollY != nsvHost.getScrollY()) {
                            // The horizontal delta brings scrollX back to 0, while the vertical
                            // delta moves to the target over 250 ms.
                            nsvHost.smoothScrollBy(0 - nsvHost.getScrollX(),
                                    targetScrollY - nsvHost.getScrollY(),
                                    250);  // NestedScrollView's default smooth-scroll duration
                            return true;
                        }
                        return false;
                    }
                    case android.R.id.accessibilityActionScrollDown:
                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                        final int viewportHeight =
                                nsvHost.getHeight()
                                        - nsvHost.getPaddingBottom()
                                        - nsvHost.getPaddingTop();
                        // The forward target is one page down, capped at the maximum scroll; with
                        // maximum 2050 and scrollY 1500 the target is min(2400, 2050) = 2050.
                        final int targetScrollY =
                                Math.min(
                                        nsvHost.getScrollY() + viewportHeight,
                                        Math.max(0, nsvHost.computeVerticalScrollRange() + nsvHost.getPaddingBottom() - nsvHost.getHeight()));
                        if (targetScrollY != nsvHost.getScrollY()) {
                            nsvHost.smoothScrollBy(0 - nsvHost.getScrollX(),
                                    targetScrollY - nsvHost.getScrollY(),
                                    250);  // NestedScrollView's default smooth-scroll duration
                            return true;
                        }
                        return false;
                    }
                    default:
                        return false;
                }

            default:
                // Other kinds use the base delegate's action handling unchanged.
                return super.performAccessibilityAction(dst, action, args);
        }
    }
}
