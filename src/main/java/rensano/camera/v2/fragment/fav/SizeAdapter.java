/*
 * Shows a list of SizeItem rows in a RecyclerView. Each row is inflated from size_item_layout, its
 * title and size views are found when the VH holder is built, and onBindViewHolder copies the item
 * at the given position into them.
 */
package rensano.camera.v2.fragment.fav;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import rensano.camera.R;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.VH> {
    private List<SizeItem> sizeItemList;

    public SizeAdapter(List<SizeItem> sizeItemList) {
        this.sizeItemList = sizeItemList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false applies the parent's layout parameters but leaves attaching the row to the
        // RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_item_layout, parent, false);
        return new VH(root);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SizeItem info = sizeItemList.get(position);
        holder.title.setText(info.title);
        holder.size.setText(info.size);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return sizeItemList == null ? 0 : sizeItemList.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.size_item_title)
        TextView title;
        @BindView(R.id.size_item_size)
        TextView size;

        VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
