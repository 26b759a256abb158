package ir.mimelin.android.ui.shop.cart;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class CartActivity extends AppCompatActivity {
}
