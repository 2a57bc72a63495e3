/*
 * Turns raw touches on a RecyclerView into item taps and long presses, each reported with the
 * touched child's adapter position. Every event reaches onInterceptTouchEvent and is fed to one
 * GestureDetector. A completed single tap is reported there and the event is intercepted. A long
 * press is reported from the detector's own callback, which shares the RecyclerView given to the
 * constructor.
 */
package king.master.mater;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on a RecyclerView's rows with their adapter position; a tap it
 * reports is taken from the row, so the row's own click listener does not fire too.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private ItemClickCallback callback;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only the finger lift that ends a single tap makes the detector return true;
                // other events mostly return false and stay with the RecyclerView and its rows.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires later on a timer, so the child is looked up again at the
                // press point; a press on empty space reports nothing, and a child being removed
                // can report RecyclerView.NO_POSITION (-1).
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    callback.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, view.getChildAdapterPosition(child));
            // Intercepting at the finger lift makes the RecyclerView send the child ACTION_CANCEL
            // in its place.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
