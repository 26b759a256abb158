/*
 * onCreate builds the layout in code, a title row over a list that fills the rest. It then
 * observes the view model's purchases and asks it to load those in the given state. Each response
 * is flattened into product and cart rows for CartAdapter.
 */
package ir.mimelin.android.ui.shop.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.FontUtils;
import cartlist.CartAdapter;
import cartlist.CartListItem;
import dagger.hilt.android.AndroidEntryPoint;
import ir.mimelin.android.data.model.api.shop.Cart;
import ir.mimelin.android.data.model.api.shop.CartProduct;
import ir.mimelin.android.ui.shop.self.ShopViewModel;
import wishlist.Purchase;

/**
 * One group of my purchases (extra "category": its state; "data": the groups as my purchases
 * listed them, for its title): the carts bought in that state, each with its products and its total,
 * loaded with ShopViewModel.getPurchases.
 */
@AndroidEntryPoint
public class PurchaseOrderDetailsActivity extends Hilt_PurchaseOrderDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String state = getIntent().getStringExtra("category");
        // 16dp in pixels; at density 2.0 this is 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        TextView title = new TextView(this);
        title.setTypeface(FontUtils.INSTANCE.bold(this));
        title.setTextSize(16f);
        title.setPadding(padding, padding, padding, padding);
        Serializable groups = getIntent().getSerializableExtra("data");
        if (groups instanceof List) {
            for (Object group : (List<?>) groups) {
                // Elements that are not Purchase are skipped. When several groups share the state,
                // the last one sets the title, and a null state leaves the title blank.
                if (group instanceof Purchase && state != null && state.equals(((Purchase) group).getState())) {
                    title.setText(((Purchase) group).getTitle());
                }
            }
        }

        CartAdapter adapter = new CartAdapter();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        // Height 0 with weight 1 makes the list take the space left under the title.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        ShopViewModel viewModel = new ViewModelProvider(this).get(ShopViewModel.class);
        FlowLiveDataConversions.asLiveData(viewModel.purchases()).observe(this, response -> {
            // A null response or null data leaves the current list as it was.
            if (response == null || response.getData() == null) return;
            List<CartListItem> rows = new ArrayList<>();
            // Each cart contributes its products, then a cart row. A cart with two products gives
            // product, product, cart; one with null items gives only its cart row.
            for (Cart cart : response.getData()) {
                if (cart.getItems() != null) {
                    for (CartProduct product : cart.getItems()) rows.add(new CartListItem.ProductItem(product));
                }
                rows.add(new CartListItem.CartItem(cart));
            }
            adapter.submitList(rows);
        });
        // Without a state nothing is requested, so the list stays empty.
        if (state != null) viewModel.getPurchases(state);
    }
}
