package listmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.List;

import app.list.TimedLabels;

import offers.OfferFilter;
import offers.OfferListLoader;

import rs.evvalix.app.models.list.ListItemModel;

/**
 * Offer lists for a screen: the search results, the new construction projects and a project's
 * children, loaded page by page. Each page arrives on the list's LiveData, which the screen appends
 * to; a refresh hands out new LiveData, since the screen observes it again.
 */
public class SingleOfferViewModel extends ViewModel {

    private OfferListLoader loader;
    private MutableLiveData<List<ListItemModel>> offers;
    private int page = 1;

    /**
     * The labels place the ad slots among the offers; the loader every list loads through is made
     * here.
     */
    public void setTimedLabels(TimedLabels labels) {
        Trace trace = FirebasePerformance.getInstance().newTrace("offer_list");
        trace.start();
        loader = new OfferListLoader(trace, 1, labels);
    }

    public boolean isRepositoryInitialized() {
        return loader != null;
    }

    /**
     * Starts again from the first page; the next get loads anew.
     */
    public void reset() {
        offers = null;
        page = 1;
    }

    /**
     * The first page of the offers matching the shared OfferFilter.
     */
    public LiveData<List<ListItemModel>> getOffers(boolean refresh) {
        if (refresh || offers == null) {
            offers = new MutableLiveData<>();
            page = 1;
            loadOffersPage();
        }
        return offers;
    }

    public void loadMoreOffers() {
        page++;
        loadOffersPage();
    }

    public LiveData<List<ListItemModel>> getNewConstructionOffers(boolean refresh) {
        if (refresh || offers == null) {
            offers = new MutableLiveData<>();
            page = 1;
            loadNewConstructionPage();
        }
        return offers;
    }

    public void loadMoreNewConstructionOffers() {
        page++;
        loadNewConstructionPage();
    }

    /**
     * The offers of a new construction project.
     */
    public LiveData<List<ListItemModel>> getSimilarOffers(String id) {
        MutableLiveData<List<ListItemModel>> similar = new MutableLiveData<>();
        loader.loadNewConstructionChildren(id, similar);
        return similar;
    }

    private void loadOffersPage() {
        loader.setPage(page);
        loader.loadOffers(OfferFilter.getInstance().toQueryMap(page), offers);
    }

    private void loadNewConstructionPage() {
        loader.setPage(page);
        loader.loadNewConstructionProjects(String.valueOf(page), offers);
    }
}
