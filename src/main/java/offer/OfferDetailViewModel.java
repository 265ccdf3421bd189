/*
 * Loads one offer through SingleOfferLoader the first time getOffer is called and keeps its
 * LiveData for the screen.
 */
package offer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import offers.SingleOfferLoader;

import rs.evvalix.app.models.single.SingleOffer;

/**
 * One offer in full, loaded once for the screen.
 */
public class OfferDetailViewModel extends ViewModel {

    private MutableLiveData<SingleOffer> offer;

    public LiveData<SingleOffer> getOffer(String id) {
        // Only the first id is loaded; later calls return the same LiveData, whatever id they
        // pass.
        if (offer == null) {
            offer = new MutableLiveData<>();
            new SingleOfferLoader().loadSingleOffer(id, offer);
        }
        return offer;
    }
}
