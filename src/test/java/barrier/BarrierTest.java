/*
 * Checks that the Barrier view passes its settings to the constraint-solver Barrier it wraps, read
 * by reflection from ConstraintHelper's private mHelperWidget field. setType keeps the type the
 * view was given, but for the solver it converts some types by layout direction. One test
 * therefore runs in a left-to-right context and another in a right-to-left context made from an
 * Arabic locale.
 */
package barrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarrierTest {

    private static androidx.constraintlayout.core.widgets.Barrier solverBarrier(Barrier barrier) throws Exception {
        // The solver widget is not exposed, so the field is opened with setAccessible before each
        // read.
        Field field = ConstraintHelper.class.getDeclaredField("mHelperWidget");
        field.setAccessible(true);
        return (androidx.constraintlayout.core.widgets.Barrier) field.get(barrier);
    }

    @Test
    public void startAndEndResolveLeftToRightAndTheGoneFlagReachesTheSolver() throws Exception {
        Barrier barrier = new Barrier(RuntimeEnvironment.getApplication());
        androidx.constraintlayout.core.widgets.Barrier solver = solverBarrier(barrier);

        // Here types 5 and 6 reach the solver as 0 and 1 while getType still reports 5; type 3
        // passes through unchanged.
        barrier.setType(5);
        assertEquals(5, barrier.getType());
        assertEquals(0, solver.getBarrierType());
        barrier.setType(6);
        assertEquals(1, solver.getBarrierType());
        barrier.setType(3);
        assertEquals(3, solver.getBarrierType());

        barrier.setAllowsGoneWidget(false);
        assertFalse(solver.getAllowsGoneWidget());
        barrier.setAllowsGoneWidget(true);
        assertTrue(solver.getAllowsGoneWidget());
        // The same solver object stays in place across all the setter calls.
        assertSame(solver, solverBarrier(barrier));
    }

    @Test
    public void aLayoutCanDeclareIt() throws Exception {
        // Creating the view by class name with an empty attribute set shows that a layout can
        // declare it. It starts GONE and already has its solver widget.
        View barrier = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .createView("barrier.Barrier", null, Robolectric.buildAttributeSet().build());
        assertEquals(View.GONE, barrier.getVisibility());
        assertNotNull(solverBarrier((Barrier) barrier));
    }

    @Test
    public void startAndEndResolveRightToLeft() throws Exception {
        Configuration rtl = new Configuration();
        rtl.setLayoutDirection(new Locale("ar"));
        Barrier barrier = new Barrier(RuntimeEnvironment.getApplication().createConfigurationContext(rtl));

        // Under right-to-left the mapping flips: 5 gives 1 and 6 gives 0.
        barrier.setType(5);
        assertEquals(1, solverBarrier(barrier).getBarrierType());
        barrier.setType(6);
        assertEquals(0, solverBarrier(barrier).getBarrierType());
    }
}
