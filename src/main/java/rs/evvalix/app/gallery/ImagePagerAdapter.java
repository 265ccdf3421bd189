/*
 * Supplies ViewPager pages for an image gallery, one per image path, with Picasso loading each
 * image and showing a fallback drawable on error. The pager calls instantiateItem to create and
 * attach a page and isViewFromObject to match a page view with the key returned for it. It calls
 * destroyItem to detach that page. The key returned is the page view itself.
 */
package rs.evvalix.app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import rs.evvalix.app.R;

/**
 * ImagePagerAdapter instantiate, destroy, and obtain views at given position.
 */
public class ImagePagerAdapter extends PagerAdapter {

  private final LayoutInflater inflater;
  private final String[] images;
  private final Context context;

  /**
   * Constructor.
   *
   * @param context Context
   * @param images image pathways
   */
  ImagePagerAdapter(Context context, String[] images) {
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.images = images;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ImageView view = (ImageView) object;
    container.removeView(view);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Inflated with attachToRoot false; the row is added to the container explicitly below, before
    // being returned as the page key.
    View imageRow = inflater.inflate(R.layout.item_image_gallery, container, false);
    ImageView imageView = imageRow.findViewById(R.id.image);

    // Load full scale image
    Picasso.get()
      .load(images[position])
      .error(R.drawable.no_image)
      .into(imageView);

    container.addView(imageRow);

    return imageRow;
  }

  @Override
  public int getCount() {
    // One page per image path, so images must not be null.
    return images.length;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
