package rs.evvalix.app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import common.Analytics;
import common.ViewUtils;

import rs.evvalix.app.R;
import rs.evvalix.app.misc.CustomViewPager;

/**
 * GalleryActivity implements simple gallery view using ViewPager as horizontal swipe provider
 * of gallery items.
 */
public class GalleryActivity extends AppCompatActivity {

  private String[] images;
  private CustomViewPager imagePager;
  private TextView counterText;
  private RelativeLayout container;

  private String itemId;

  /**
   * Static factory method for creating Intent.
   *
   * @param context Context
   * @param images  array of pictures pathways
   * @param itemId  id of the item the pictures belong to
   * @return intent Intent
   */
  public static Intent createIntent(Context context, String[] images, String itemId) {
    Intent intent = new Intent(context, GalleryActivity.class);
    // The keys "images" and "id" must match the ones onCreate reads.
    intent.putExtra("images", images);
    intent.putExtra("id", itemId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);
    ActionBar actionbar = getSupportActionBar();
    if (actionbar != null) {
      actionbar.setDisplayShowTitleEnabled(false);
    }

    imagePager = findViewById(R.id.pagerImages);
    counterText = findViewById(R.id.text_counter);
    container = findViewById(R.id.container);

    // Without extras the screen closes; the pager is set up only when the images array is present.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      images = extras.getStringArray("images");
      itemId = extras.getString("id");

      if (images != null) {
        setupPager();
      }

    } else {
      Log.e("GalleryActivity", "no images");
      finish();
    }
    ViewUtils.applySystemBarInsets(container, false, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // If the id extra was absent, itemId is null and the screen name becomes "Gallery/null".
    Analytics.trackScreen(this, "Gallery/" + itemId);
  }

  /**
   * Setup ImagePagerAdapter and ViewPager listener.
   */
  private void setupPager() {
    ImagePagerAdapter adapter = new ImagePagerAdapter(GalleryActivity.this, images);

    // The counter is set for the first page up front; the listener only updates it on later page
    // changes.
    updateCounter(0);
    // Keeps two pages on each side alive, so up to five pages hold loaded images at once.
    imagePager.setOffscreenPageLimit(2);
    imagePager.setAdapter(adapter);
    imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        updateCounter(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Update the text counter of the displayed image.
   *
   * @param position current position of displayed image in pager
   */
  @SuppressLint("DefaultLocale")
  private void updateCounter(int position) {
    // The position is zero-based, so position 0 of 5 images shows "1/5".
    counterText.setText(String.format("%d/%d", position + 1, images.length));
  }
}
