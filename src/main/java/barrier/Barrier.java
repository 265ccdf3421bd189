package barrier;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;


/**
 * Barrier view that wraps the solver's barrier widget. Start and end types
 * are resolved to left or right according to the layout direction.
 */
public class Barrier extends ConstraintHelper {

  private androidx.constraintlayout.core.widgets.Barrier helper;

  private int type;

  private int resolvedType;

  /**
   * Starts GONE, so it takes no space of its own.
   */
  public Barrier(Context context) {
    super(context);
    super.setVisibility(View.GONE);
  }

  /**
   * The constructor a layout inflates the barrier with; init reads its XML attributes.
   */
  public Barrier(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setVisibility(View.GONE);
  }

  @Override
  protected void init(AttributeSet attrs) {
    super.init(attrs);

    // Must exist before the loop below, which configures it.
    helper = new androidx.constraintlayout.core.widgets.Barrier();

    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, BarrierStyleable.barrierAttrIds);
      // Only attributes present in XML are visited, so with no direction given setType is never
      // called and type stays 0.
      final int N = a.getIndexCount();
      for (int i = 0; i < N; i++) {
        final int attr = a.getIndex(i);
        if (attr == BarrierStyleable.barrierDirection) {
          setType(a.getInt(attr, 0));
        }
        else if (attr == BarrierStyleable.allowsGoneWidgets) {
          helper.setAllowsGoneWidget(a.getBoolean(attr, true));
        }
      }
    }

    // Handed over only after the XML attributes have been applied to it.
    mHelperWidget = helper;
    validateParams();
  }

  /**
   * The attributed type of the barrier.
   */
  public int getType() {
    return type;
  }

  /**
   * Passes the allows-gone-widgets flag on to the barrier widget.
   */
  public void setAllowsGoneWidget(boolean allowsGoneWidget) {
    helper.setAllowsGoneWidget(allowsGoneWidget);
  }

  /**
   * Define the direction of the barrier.
   * START and END are resolved against the layout direction.
   */
  public void setType(int type) {
    // The given value is kept, so getType still returns START or END; only resolvedType reaches
    // the widget.
    this.type = type;
    resolvedType = type;
    // Right-to-left, START resolves to RIGHT and END to LEFT; otherwise START resolves to LEFT and
    // END to RIGHT. Other types pass through unchanged. Direction is read only here, so a later
    // change needs another setType call.
    if (View.LAYOUT_DIRECTION_RTL == getResources().getConfiguration().getLayoutDirection()) {
      if (this.type == androidx.constraintlayout.widget.Barrier.START) {
        resolvedType = androidx.constraintlayout.core.widgets.Barrier.RIGHT;
      }
      else if (this.type == androidx.constraintlayout.widget.Barrier.END) {
        resolvedType = androidx.constraintlayout.core.widgets.Barrier.LEFT;
      }
    }
    else {
      if (this.type == androidx.constraintlayout.widget.Barrier.START) {
        resolvedType = androidx.constraintlayout.core.widgets.Barrier.LEFT;
      }
      else if (this.type == androidx.constraintlayout.widget.Barrier.END) {
        resolvedType = androidx.constraintlayout.core.widgets.Barrier.RIGHT;
      }
    }
    helper.setBarrierType(resolvedType);
  }
}
