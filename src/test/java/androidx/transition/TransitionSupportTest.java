package androidx.transition;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransitionSupportTest {
   private final FragmentTransitionSupport support = new FragmentTransitionSupport();

   // As FragmentTransition joins them: schedule the listeners, then begin the delayed transition.
   @Test
   public void delayedTransitionPlaysOnNextFrame() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      FrameLayout root = new FrameLayout(activity);
      View fragmentView = new View(activity);
      View leaving = new View(activity);
      View enterTarget = new View(activity);
      root.addView(fragmentView);
      root.addView(leaving);
      activity.setContentView(root);
      shadowOf(getMainLooper()).idle();

      List<String> events = new ArrayList<>();
      Fade fade = new Fade();
      fade.setDuration(300);
      Fade enter = new Fade();
      enter.addTarget(enterTarget);
      support.scheduleHideFragmentView(fade, fragmentView, new ArrayList<>());
      support.scheduleRemoveTargets(fade, enter, list(enterTarget), null, null, null, null);
      fade.addListener(new TransitionListenerAdapter() {
         // runs after the scheduled listeners: enter targets removed, fragment view still shown, transition running
         public void onTransitionStart(Transition t) {
            events.add("start " + enter.getTargets().size() + " " + fragmentView.getVisibility() + " " + ((List<?>) DelayedTransitionManager.getRunningTransitions().get(root)).size());
         }
         public void onTransitionEnd(Transition t) { events.add("end"); }
      });
      support.beginDelayedTransition(root, fade);
      Fade second = new Fade();
      second.addListener(new TransitionListenerAdapter() {
         public void onTransitionStart(Transition t) { events.add("second"); }
      });
      DelayedTransitionManager.beginDelayedTransition(root, second); // ignored: a transition is already pending on root
      leaving.setVisibility(View.GONE); // a layout change: the next frame
      assertTrue(events.isEmpty());
      assertEquals(1, enter.getTargets().size());

      shadowOf(getMainLooper()).idle(); // pre-draw; Robolectric's frames then play the fade through
      assertEquals(Arrays.asList("start 0 " + View.VISIBLE + " 1", "end"), events);
      assertEquals(View.GONE, fragmentView.getVisibility());
      assertTrue(((List<?>) DelayedTransitionManager.getRunningTransitions().get(root)).isEmpty());
   }

   @Test
   public void rootNotLaidOutIsSkipped() {
      FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
      DelayedTransitionManager.beginDelayedTransition(root, new Fade());
      assertFalse(DelayedTransitionManager.pendingTransitions.contains(root));
   }

   @Test
   public void mergesTogetherAndInSequence() {
      Fade exit = new Fade(), enter = new Fade(), shared = new Fade();
      TransitionSet together = (TransitionSet) support.mergeTransitionsTogether(exit, null, enter);
      assertEquals(2, together.getTransitionCount());
      assertSame(exit, together.getTransitionAt(0));
      assertSame(enter, together.getTransitionAt(1));
      assertEquals(TransitionSet.ORDERING_TOGETHER, together.getOrdering());

      TransitionSet merged = (TransitionSet) support.mergeTransitionsInSequence(exit, enter, shared);
      TransitionSet sequence = (TransitionSet) merged.getTransitionAt(0);
      assertEquals(TransitionSet.ORDERING_SEQUENTIAL, sequence.getOrdering());
      assertSame(exit, sequence.getTransitionAt(0));
      assertSame(enter, sequence.getTransitionAt(1));
      assertSame(shared, merged.getTransitionAt(1));
      assertSame(enter, support.mergeTransitionsInSequence(null, enter, null));
   }

   @Test
   public void replaceTargetsSwapsPlainTargetsOnly() {
      View from = new View(RuntimeEnvironment.getApplication());
      View to = new View(RuntimeEnvironment.getApplication());
      Fade plain = new Fade();
      plain.addTarget(from);
      Fade byId = new Fade();
      byId.addTarget(from).addTarget(5);
      TransitionSet set = new TransitionSet().addTransition(plain).addTransition(byId);
      support.replaceTargets(set, list(from), list(to));
      assertEquals(Arrays.asList(to), plain.getTargets());
      assertEquals(Arrays.asList(from), byId.getTargets());
   }

   private static ArrayList<View> list(View view) {
      return new ArrayList<>(Arrays.asList(view));
   }
}
