/*
 * Forwards item count, view types, holder creation and binding to a wrapped RecyclerView adapter.
 * An observer registered in the constructor turns each change, insert or remove notice from the
 * wrapped adapter into a full notifyDataSetChanged on this wrapper.
 */
package lib.recycler.wrapper;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands every call on to the wrapped adapter, and passes on its change notices.
 */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter wrapped;

    public AdapterWrapper(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        // Positions shift around added rows, so every change is passed on as a whole.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts and positions are the wrapped adapter's as they stand: position p here is
        // position p there.
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The wrapped adapter is a raw type, so this call is unchecked; the holder passed in must
        // be one that adapter created for the view type at this position.
        wrapped.onBindViewHolder(holder, position);
    }
}
