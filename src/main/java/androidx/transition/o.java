package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class o {
   private static ThreadLocal b = new ThreadLocal();
   static ArrayList c = new ArrayList();
   private static Transition a = new AutoTransition();

   static ArrayMap a() {
      WeakReference weakRef = (WeakReference)b.get();
      if(weakRef != null) {
         ArrayMap runningTransitions = (ArrayMap)weakRef.get();
         if(runningTransitions != null) {
            return runningTransitions;
         }
      }

      ArrayMap created = new ArrayMap();
      weakRef = new WeakReference(created);
      b.set(weakRef);
      return created;
   }

   private static void b(ViewGroup sceneRoot, Transition transition) {
      if(transition != null && sceneRoot != null) {
         a_2 pendingStarter = new a_2(transition, sceneRoot);
         sceneRoot.addOnAttachStateChangeListener(pendingStarter);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(pendingStarter);
      }
   }

   private static void c(ViewGroup sceneRoot, Transition transition) {
      ArrayList globalTransitions = (ArrayList)a().get(sceneRoot);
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

   public static void a(ViewGroup sceneRoot, Transition transition) {
      if(!c.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
         c.add(sceneRoot);
         if(transition == null) {
            transition = a;
         }

         transition = transition.clone();
         c(sceneRoot, transition);
         Scene.setCurrentScene(sceneRoot, null);
         b(sceneRoot, transition);
      }

   }

   // Starts the transition on the next pre-draw and cancels it if the root is detached first.
   private static class a_2 implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
      Transition a;
      ViewGroup b;

      a_2(Transition transition, ViewGroup sceneRoot) {
         this.a = transition;
         this.b = sceneRoot;
      }

      private void a() {
         this.b.getViewTreeObserver().removeOnPreDrawListener(this);
         this.b.removeOnAttachStateChangeListener(this);
      }

      public boolean onPreDraw() {
         this.a();
         if(!o.c.remove(this.b)) {
            return true;
         } else {
            final ArrayMap runningTransitions = o.a();
            ArrayList transitions = (ArrayList)runningTransitions.get(this.b);
            Object localTransitions = null;
            if(transitions == null) {
               transitions = new ArrayList();
               runningTransitions.put(this.b, transitions);
            } else if(transitions.size() > 0) {
               localTransitions = new ArrayList(transitions);
            }

            transitions.add(this.a);
            this.a.addListener(new TransitionListenerAdapter() {
               public void onTransitionEnd(Transition transition) {
                  ArrayList list = (ArrayList)runningTransitions.get(a_2.this.b);
                  list.remove(transition);
               }
            });
            this.a.captureValues(this.b, false);
            if(localTransitions != null) {
               Iterator it = ((ArrayList)localTransitions).iterator();

               while(it.hasNext()) {
                  Transition trans = (Transition)it.next();
                  trans.resume(this.b);
               }
            }

            this.a.playTransition(this.b);
            return true;
         }
      }

      public void onViewAttachedToWindow(View view) {
      }

      public void onViewDetachedFromWindow(View view) {
         this.a();
         o.c.remove(this.b);
         ArrayList list = (ArrayList)o.a().get(this.b);
         if(list != null && list.size() > 0) {
            Iterator it = list.iterator();

            while(it.hasNext()) {
               Transition trans = (Transition)it.next();
               trans.resume(this.b);
            }
         }

         this.a.clearValues(true);
      }
   }
}
