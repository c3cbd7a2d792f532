package app.ui;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import listview.ScrollListView;

/**
 * <p>Implementation of {@link View.OnTouchListener} that enables automatically scrolling of
 * a view.
 *
 * @see listview.ScrollListView
 */
public final class AutoScrollListener implements View.OnTouchListener {
    /**
     * This is the delay before we start to scroll.
     */
    public final int delayMillis;

    /**
     * The target to use as the scroll host
     */
    public final ScrollListView target;

    /**
     * The actual list on which we will perform our checks
     */
    public final ScrollListView listView;

    /**
     * The system tap timeout, used as the start delay.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * Ramp times, deltas and timing of the current scroll.
     */
    public final ScrollerState scroller = new ScrollerState();

    /**
     * Shapes the edge value before it is turned into a velocity.
     */
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    /**
     * Edge size on each axis, relative to the size of the touched view.
     */
    public final float[] relativeEdges = {0.0f, 0.0f};

    /**
     * Maximum edge size on each axis.
     */
    public final float[] maxEdges = {Float.MAX_VALUE, Float.MAX_VALUE};

    /**
     * Speed of auto-scroll on each axis, relative to the size of the target.
     */
    public final float[] relativeVelocity = {0.0f, 0.0f};

    /**
     * Minimum speed of auto-scroll on each axis.
     */
    public final float[] minVelocity = {0.0f, 0.0f};

    /**
     * Maximum speed of auto-scroll on each axis.
     */
    public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};

    /**
     * Set once auto-scrolling has been started.
     */
    public boolean active;

    /**
     * Whether this listener reacts to touch events.
     */
    public boolean enabled;

    /**
     * Set when a pointer goes down.
     */
    public boolean pressed;

    /**
     * Set together with {@link #active} when scrolling starts; while set, a stop request
     * only clears {@link #active}.
     */
    public boolean animating;

    /**
     * A Runnable used to animate scrolling.
     */
    public LaunchRunnable scrollRunnable;

    /**
     * How the edge value is computed: 0 and 1 count from the inner side of the edge,
     * 2 counts positions beyond it.
     */
    public final int edgeType;

    /**
     * Set once the scroll runnable has been posted or run; cleared on ACTION_DOWN.
     */
    public boolean scrollPending;

    /**
     * Construct an auto-scroll listener for the given target view.
     *
     * @param target The target view.
     */
    public AutoScrollListener(final ScrollListView target) {

        this.target = target;

        // Velocity limits scale with screen density and are rounded to a whole number before
        // dividing by 1000. At density 2.0 the maximum is (int)(3150.5)/1000 = 3.15 and the
        // minimum is (int)(630.5)/1000 = 0.63.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        final float maxVelocity = ((int) ((1575f * density) + 0.5f)) / 1000f;
        this.maxVelocity[0] = maxVelocity;
        this.maxVelocity[1] = maxVelocity;
        final float minVelocity = ((int) ((315f * density) + 0.5f)) / 1000f;
        this.minVelocity[0] = minVelocity;
        this.minVelocity[1] = minVelocity;
        // Type 1 keeps a value of 1 for positions past the edge while scrolling is active.
        edgeType = 1;
        maxEdges[0] = Float.MAX_VALUE;
        maxEdges[1] = Float.MAX_VALUE;
        // Each edge is 20% of the touched view on its axis. With maxEdges unbounded, a 500-wide
        // view gets a 100-wide edge.
        relativeEdges[0] = 0.2f;
        relativeEdges[1] = 0.2f;
        relativeVelocity[0] = 0.001f;
        relativeVelocity[1] = 0.001f;
        // Only the first start after ACTION_DOWN waits for this delay; later starts in the same
        // gesture run at once.
        delayMillis = tapTimeout;
        scroller.rampDownMillis = 500;
        scroller.rampUpMillis = 500;
        listView = target;
    }

    /**
     * Constrains a value within a range.
     */
    public static float clamp(final float value, final float min, final float max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Returns the edge value for a position at the given depth from an edge of the given
     * width, according to {@link #edgeType}.
     *
     * @param depth          The distance of the position from the edge.
     * @param edge           The width of the edge.
     *
     * @return The edge value, or 0 if the position is outside the edge.
     */
    public final float computeEdgeValue(final float depth, final float edge) {
        // A zero-width edge never scrolls, and this check also keeps the divisions below away from
        // zero.
        if (edge == 0) {
            return 0f;
        }
        float value = 0f;

        switch (edgeType) {
            case 2:
                // Type 2 grows with the distance past the edge and is not capped here: depth -50
                // with edge 100 gives 0.5, and depth -300 gives 3.
                if (depth < 0) {
                    value = depth / -edge;
                }
                break;
            case 0:
            case 1:
                // Inside the edge the value falls linearly from 1 at the outer boundary to 0 at
                // the inner one, so depth 25 with edge 100 gives 0.75.
                if (depth < edge) {
                    if (depth >= 0) {
                        value = 1 - (depth / edge);
                    } else if (active && edgeType == 1) {
                        value = 1f;
                    }
                }
                break;
        }

        return value;
    }

    /**
     * Computes the scroll velocity along one axis for a touch position.
     *
     * @param axisWindow the axis, 0 for x and 1 for y
     * @param deltaAxis  the touch position along the axis
     * @param axisGuard  the size of the touched view along the axis
     * @param axisRange  the size of the target along the axis
     *
     * @return the signed velocity, clamped to the axis' minimum and maximum speed, or 0
     */
    public final float computeTargetVelocity(final int axisWindow, final float deltaAxis,
                                             final float axisGuard, final float axisRange) {
        final float maxEdge = maxEdges[axisWindow];
        final float edge = relativeEdges[axisWindow] * axisGuard;
        final float targetVelocity;
        final float value;
        // Far-side value minus near-side value: positive near the right or bottom, negative near
        // the left or top, and 0 in the middle. For a 500-wide view with a 100-wide edge, touch x
        // = 450 gives 0.5 - 0 = 0.5.
        value = (computeEdgeValue(axisGuard - deltaAxis, clamp(edge, 0, maxEdge)) - computeEdgeValue(
                deltaAxis, clamp(edge, 0, maxEdge)));
        if (value < 0) {
            // The interpolator is applied to the magnitude and the sign is restored afterwards,
            // keeping the result within [-1, 1].
            targetVelocity = clamp(-interpolator.getInterpolation(-value), -1, 1);
        } else if (value > 0) {
            targetVelocity = clamp(interpolator.getInterpolation(value), -1, 1);
        } else {
            return 0;
        }
        if (targetVelocity == 0) {
            return 0;
        }
        // A nonzero request is never slower than minVelocity. With relativeVelocity 0.001 and a
        // 1000-px target, scaledVelocity is 1, so a target of 0.25 is raised to the minimum (0.63
        // at density 2.0).
        final float scaledVelocity = relativeVelocity[axisWindow] * axisRange;
        if (targetVelocity > 0) {
            return clamp(targetVelocity * scaledVelocity, minVelocity[axisWindow], maxVelocity[axisWindow]);
        }
        return -clamp(-targetVelocity * scaledVelocity, minVelocity[axisWindow], maxVelocity[axisWindow]);
    }

    /**
     * While animating, only clears {@link #active}; otherwise records the clamped elapsed
     * time, the current value and the current time in the scroller state.
     */
    public final void advanceScroll() {
        if (animating) {
            active = false;
            return;
        }
        // Compute the delta time between updates
        final long currentTime = AnimationUtils.currentAnimationTimeMillis();
        // Elapsed time is held in [0, rampDownMillis], so a start time in the future counts as 0.
        scroller.elapsed = (int) ((currentTime - scroller.startTime));
        if (scroller.elapsed > scroller.rampDownMillis) {
            scroller.elapsed = scroller.rampDownMillis;
        } else if (scroller.elapsed < 0) {
            scroller.elapsed = 0;
        }
        scroller.lastValue = scroller.getValueAt(currentTime);
        scroller.lastUpdate = currentTime;
    }

    /**
     * Returns whether the list can scroll further in the vertical direction of the
     * current delta.
     */
    public final boolean canScrollInDirection() {
        // Only the vertical delta decides. When deltaY is 0, 0/0 gives NaN, which casts to int 0,
        // so the method returns false.
        final int direction = (int) (scroller.deltaY / Math.abs(scroller.deltaY));
        if (direction != 0) {
            final int count = listView.getCount();
            if (count != 0) {
                final int childCount = listView.getChildCount();
                final int firstPosition = listView.getFirstVisiblePosition();

                if (direction > 0) {
                    // Scrolling down is possible while items remain below the last visible one or
                    // the last child reaches past the bottom.
                    final int lastPosition = firstPosition + childCount;
                    return lastPosition < count
                            || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
                } else {
                    // Scrolling up is possible while items remain above, or the first child starts
                    // above the top.
                    return firstPosition > 0 || listView.getChildAt(0).getTop() < 0;
                }
            }
        }
        return false;
    }

    /**
     * Updates the scroll deltas from the touch position and starts scrolling when the
     * list can scroll. Never consumes the event.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Returning false in every case leaves the event for the view's own touch handling.
        if (enabled) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    advanceScroll();
                    break;
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    // Clearing this lets the first start of a new gesture use the delay. Control
                    // then falls through, so the down position also sets the deltas.
                    scrollPending = false;
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    final float targetVelocityX = computeTargetVelocity(0, event.getX(),
                            v.getWidth(), target.getWidth());
                    final float targetVelocityY = computeTargetVelocity(1, event.getY(),
                            v.getHeight(), target.getHeight());
                    scroller.deltaX = targetVelocityX;
                    scroller.deltaY = targetVelocityY;
                    // Scrolling starts only once per activation; while active, MOVE events only
                    // update the deltas.
                    if (!active && canScrollInDirection()) {
                        if (scrollRunnable == null) {
                            // The runnable is created on first use and reused for later starts.
                            scrollRunnable = new LaunchRunnable(0, this);
                        }
                        active = true;
                        animating = true;
                        if (!scrollPending && delayMillis > 0) {
                            target.postOnAnimationDelayed(scrollRunnable, delayMillis);
                        } else {
                            scrollRunnable.run();
                        }
                        scrollPending = true;
                    }
                    break;
            }
        }
        return false;
    }
}
