/*
 * Wraps the graph action id for going from the document upload screen to the delivery options
 * screen in an ActionOnlyNavDirections, ready to pass to a NavController.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class BimeBazaarDocumentUploadFragmentDirections {
    @NonNull
    public static NavDirections actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment() {
        return new ActionOnlyNavDirections(R.id.action_bimeBazaarDocumentUploadFragment_to_deliveryOptionsFragment);
    }
}
