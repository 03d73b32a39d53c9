/*
 * Base RecyclerView adapter. For each view type the subclass supplies a layout and fills each row
 * in convert. Item click and long-click listeners are installed once per holder and report the
 * holder's current adapter position. Data may be replaced at any time with setData. ViewHolder
 * caches the child views it looks up and offers chained setters for common view properties.
 */
package me.zhouzhuo810.magpiex.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base: one item layout per view type from getLayoutId, bound in convert;
 * item clicks and long clicks go to the listeners.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private final Context context;
    /**
     * Never null: both the constructor and setData turn null into an empty list.
     */
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * @param data null for an empty list
     */
    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T item, int position);

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items (null for none) and redraws the list.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Redraws every row, because no finer change information is available here.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // view itself.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // Installed once per holder rather than per bind, so recycled rows keep one listener each.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows moved after binding report where
                // they are now; NO_POSITION means the row is being removed, and the click is
                // dropped.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when there is no listener or no position, so the long press is not
                // consumed.
                return onItemLongClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position is a valid index here, because getItemCount is the list's size.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views by id, so each findViewById runs once per holder.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // An id that is not found caches null and is searched again on the next call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /**
         * Each setter returns the holder so calls chain, for example holder.setText(a,
         * s).setGone(b, true).
         */
        public ViewHolder setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        public ViewHolder setTextColorRes(int id, int colorRes) {
            ((TextView) getView(id)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
            return this;
        }

        public ViewHolder setBackgroundRes(int id, int res) {
            getView(id).setBackgroundResource(res);
            return this;
        }

        public ViewHolder setImageResource(int id, int res) {
            ((ImageView) getView(id)).setImageResource(res);
            return this;
        }

        public ViewHolder setChecked(int id, boolean checked) {
            ((CompoundButton) getView(id)).setChecked(checked);
            return this;
        }

        public ViewHolder setGone(int id, boolean gone) {
            // GONE frees the view's space; setVisible below uses INVISIBLE, which keeps it.
            getView(id).setVisibility(gone ? View.GONE : View.VISIBLE);
            return this;
        }

        public ViewHolder setVisible(int id, boolean visible) {
            getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            return this;
        }

        public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
            return this;
        }

        public ViewHolder setOnTouchListener(int id, View.OnTouchListener listener) {
            getView(id).setOnTouchListener(listener);
            return this;
        }
    }
}
