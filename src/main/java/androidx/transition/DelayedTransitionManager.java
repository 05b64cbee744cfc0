package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class DelayedTransitionManager {
   private static ThreadLocal runningTransitionsRef = new ThreadLocal();
   static ArrayList pendingTransitions = new ArrayList();
   private static Transition defaultTransition = new AutoTransition();

   static ArrayMap getRunningTransitions() {
      WeakReference weakRef = (WeakReference)runningTransitionsRef.get();
      if(weakRef != null) {
         ArrayMap runningTransitions = (ArrayMap)weakRef.get();
         if(runningTransitions != null) {
            return runningTransitions;
         }
      }

      ArrayMap created = new ArrayMap();
      weakRef = new WeakReference(created);
      runningTransitionsRef.set(weakRef);
      return created;
   }

   private static void sceneChangeRunTransition(ViewGroup sceneRoot, Transition transition) {
      if(transition != null && sceneRoot != null) {
         MultiListener pendingStarter = new MultiListener(transition, sceneRoot);
         sceneRoot.addOnAttachStateChangeListener(pendingStarter);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(pendingStarter);
      }
   }

   private static void sceneChangeSetup(ViewGroup sceneRoot, Transition transition) {
      ArrayList globalTransitions = (ArrayList)getRunningTransitions().get(sceneRoot);
      if(globalTransitions != null && globalTransitions.size() > 0) {
         Iterator it = globalTransitions.iterator();

         while(it.hasNext()) {
            Transition trans = (Transition)it.next();
            trans.pause(sceneRoot);
         }
      }

      if(transition != null) {
         transition.captureValues(sceneRoot, true);
      }

      Scene scene = Scene.getCurrentScene(sceneRoot);
      if(scene != null) {
         scene.exit();
      }
   }

   public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
      if(!pendingTransitions.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
         pendingTransitions.add(sceneRoot);
         if(transition == null) {
            transition = defaultTransition;
         }

         transition = transition.clone();
         sceneChangeSetup(sceneRoot, transition);
         Scene.setCurrentScene(sceneRoot, null);
         sceneChangeRunTransition(sceneRoot, transition);
      }

   }

   // Starts the transition on the next pre-draw and cancels it if the root is detached first.
   private static class MultiListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
      Transition transition;
      ViewGroup b;

      MultiListener(Transition transition, ViewGroup sceneRoot) {
         this.transition = transition;
         this.b = sceneRoot;
      }

      private void removeListeners() {
         this.b.getViewTreeObserver().removeOnPreDrawListener(this);
         this.b.removeOnAttachStateChangeListener(this);
      }

      public boolean onPreDraw() {
         this.removeListeners();
         if(!pendingTransitions.remove(this.b)) {
            return true;
         } else {
            final ArrayMap runningTransitions = getRunningTransitions();
            ArrayList transitions = (ArrayList)runningTransitions.get(this.b);
            Object localTransitions = null;
            if(transitions == null) {
               transitions = new ArrayList();
               runningTransitions.put(this.b, transitions);
            } else if(transitions.size() > 0) {
               localTransitions = new ArrayList(transitions);
            }

            transitions.add(this.transition);
            this.transition.addListener(new TransitionListenerAdapter() {
               public void onTransitionEnd(Transition transition) {
                  ArrayList list = (ArrayList)runningTransitions.get(MultiListener.this.b);
                  list.remove(transition);
               }
            });
            this.transition.captureValues(this.b, false);
            if(localTransitions != null) {
               Iterator it = ((ArrayList)localTransitions).iterator();

               while(it.hasNext()) {
                  Transition trans = (Transition)it.next();
                  trans.resume(this.b);
               }
            }

            this.transition.playTransition(this.b);
            return true;
         }
      }

      public void onViewAttachedToWindow(View view) {
      }

      public void onViewDetachedFromWindow(View view) {
         this.removeListeners();
         pendingTransitions.remove(this.b);
         ArrayList list = (ArrayList)getRunningTransitions().get(this.b);
         if(list != null && list.size() > 0) {
            Iterator it = list.iterator();

            while(it.hasNext()) {
               Transition trans = (Transition)it.next();
               trans.resume(this.b);
            }
         }

         this.transition.clearValues(true);
      }
   }
}
