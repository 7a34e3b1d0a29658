/*
 * Shows shop items in a two-column grid and, once the user confirms, opens an item's link in an
 * outside app. onCreateView only inflates the layout. onViewCreated then finds the top bar, inner
 * view and list, and changes the header depending on the hosting activity. ShopAdapter reads every
 * row straight from ShopItem.getAllItem(), and each ShopHolder binds its item's name, rounded icon
 * and click dialog.
 */
package rensano.camera.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import rensano.camera.R;
import rensano.camera.model.ShopItem;
import rensano.camera.v2.ShopListActivity;
import rensano.camera.v2.base.BaseFragment;

public class ShopFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView() {
        // The layout is inflated with no parent and is not attached; all lookups and setup happen
        // in onViewCreated on the returned view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_shop, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUITopBarLayout topBarLayout = view.findViewById(R.id.mine_topbar);
        View innerLayout = view.findViewById(R.id.inner_view);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        ShopAdapter shopAdapter = new ShopAdapter(getActivity());
        recyclerView.setAdapter(shopAdapter);
        // When the host is ShopListActivity, the screen stands alone: it gets a title and a back
        // button that passes back handling to the activity, and inner_view is hidden. In any other
        // host, inner_view is shown and the top bar is left unchanged.
        if (getActivity() instanceof ShopListActivity) {
            topBarLayout.setTitle("冲印");
            innerLayout.setVisibility(View.GONE);
            topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            innerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The item count and each bound row both come from ShopItem.getAllItem(), so that list must
     * keep the same size and order between calls. Otherwise positions will point at the wrong item
     * or past the end.
     */
    public static class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {
        private Context context;

        public ShopAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent to get correct layout params but not attached, because
            // RecyclerView attaches holders itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
            return new ShopHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopHolder holder, int position) {
            holder.initView(ShopItem.getAllItem().get(position));
        }

        @Override
        public int getItemCount() {
            return ShopItem.getAllItem().size();
        }

        /**
         * Holds the row view. initView runs on every bind, so it replaces the text, image and
         * click listener of a recycled row each time.
         */
        public static class ShopHolder extends RecyclerView.ViewHolder {
            FrameLayout adLayout;
            private View itemView;

            public ShopHolder(View itemView) {
                super(itemView);
                this.itemView=itemView;
            }

            public void initView(ShopItem shopItem) {

                TextView textView = itemView.findViewById(R.id.tv_name);
                textView.setText(shopItem.name);
                ImageView imageView = itemView.findViewById(R.id.iv_shop);
                // Glide decodes the icon as a bitmap and rounds its corners with a radius of 6
                // pixels; loading through the ImageView ties the request to the lifecycle of that
                // view's host.
                Glide.with(imageView).asBitmap().apply(
                                RequestOptions.bitmapTransform(new RoundedCorners(6))
                        )
                        .load(shopItem.icon)
                        .into(imageView);
                // The click first shows a confirmation dialog: only the open action leaves the
                // app, and cancel just dismisses the dialog.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new QMUIDialog.MessageDialogBuilder(v.getContext())
                                .setMessage("是否打开外部应用淘宝？")
                                .addAction(new QMUIDialogAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }))
                                .addAction(new QMUIDialogAction("打开", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // The item's path is parsed as a URI and sent as
                                        // ACTION_VIEW to whatever app handles it. Any exception,
                                        // such as no app being installed to handle it, ends in a
                                        // short toast instead of a crash.
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            Uri uri = Uri.parse(shopItem.path);
                                            intent.setData(uri);
                                            itemView.getContext().startActivity(intent);
                                        } catch (Exception e) {
                                            Toast.makeText(itemView.getContext(),"需要安装淘宝App",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }))
                                .create().show();
                    }
                });


            }
        }
    }
}
