package androidx.transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransitionSupport extends androidx.fragment.app.FragmentTransitionImpl {
   public boolean canHandle(Object transitionObject) {
      return transitionObject instanceof Transition;
   }

   public Object cloneTransition(Object transitionObject) {
      return transitionObject != null?((Transition)transitionObject).clone():null;
   }

   public Object wrapTransitionInSet(Object transitionObject) {
      if(transitionObject == null) {
         return null;
      } else {
         TransitionSet transitionSet = new TransitionSet();
         transitionSet.addTransition((Transition)transitionObject);
         return transitionSet;
      }
   }

   public void addTargets(Object transitionObject, ArrayList arrayListTargets) {
      Transition transition = (Transition)transitionObject;
      if(transition != null) {
         if(transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet)transition;
            int count = transitionSet.getTransitionCount();

            for(int i = 0; i < count; ++i) {
               Transition child = transitionSet.getTransitionAt(i);
               addTargets(child, arrayListTargets);
            }
         } else if(!hasSimpleTarget(transition)) {
            List targets = transition.getTargets();
            if(androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(targets)) {
               int count = arrayListTargets.size();

               for(int i = 0; i < count; ++i) {
                  transition.addTarget((View)arrayListTargets.get(i));
               }
            }
         }

      }
   }

   public void setSharedElementTargets(Object transitionObject, View nonExistentView, ArrayList sharedViews) {
      Transition transition = (TransitionSet)transitionObject;
      List targets = transition.getTargets();
      targets.clear();
      int count = sharedViews.size();

      for(int i = 0; i < count; ++i) {
         androidx.fragment.app.FragmentTransitionImpl.bfsAddViewChildren(targets, (View)sharedViews.get(i));
      }

      targets.add(nonExistentView);
      sharedViews.add(nonExistentView);
      addTargets(transition, sharedViews);
   }

   public void setEpicenter(Object transitionObj, View view) {
      if(view != null) {
         Transition transition = (Transition)transitionObj;
         final Rect epicenter = new Rect();
         getBoundsOnScreen(view, epicenter);
         transition.setEpicenterCallback(new Transition.EpicenterCallback() {
            public Rect onGetEpicenter(Transition source) {
               return epicenter;
            }
         });
      }
   }

   public Object mergeTransitionsTogether(Object transition, Object exitTransition, Object enterTransition) {
      TransitionSet transitionSet = new TransitionSet();
      if(transition != null) {
         transitionSet.addTransition((Transition)transition);
      }

      if(exitTransition != null) {
         transitionSet.addTransition((Transition)exitTransition);
      }

      if(enterTransition != null) {
         transitionSet.addTransition((Transition)enterTransition);
      }

      return transitionSet;
   }

   // True when the transition already targets views by id, name or type.
   private static boolean hasSimpleTarget(Transition transition) {
      return !androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(transition.getTargetIds()) || !androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(transition.getTargetNames()) || !androidx.fragment.app.FragmentTransitionImpl.isNullOrEmpty(transition.getTargetTypes());
   }

   public void swapSharedElementTargets(Object transitionObj, ArrayList arrayList1, ArrayList arrayList2) {
      TransitionSet transitionSet = (TransitionSet)transitionObj;
      if(transitionSet != null) {
         transitionSet.getTargets().clear();
         transitionSet.getTargets().addAll(arrayList2);
         replaceTargets(transitionSet, arrayList1, arrayList2);
      }

   }

   public void scheduleHideFragmentView(Object transitionObject, final View view, final ArrayList arrayListTargets) {
      Transition transition = (Transition)transitionObject;
      transition.addListener(new Transition.TransitionListener() {
         public void onTransitionStart(Transition source) {
         }

         public void onTransitionCancel(Transition source) {
         }

         public void onTransitionEnd(Transition source) {
            source.removeListener(this);
            view.setVisibility(View.GONE);
            int count = arrayListTargets.size();

            for(int i = 0; i < count; ++i) {
               ((View)arrayListTargets.get(i)).setVisibility(View.VISIBLE);
            }

         }

         public void onTransitionPause(Transition source) {
         }

         public void onTransitionResume(Transition source) {
         }
      });
   }

   public Object mergeTransitionsInSequence(Object transitionObject, Object transitionObject2, Object transitionObject3) {
      Transition transition = (Transition)transitionObject;
      Transition transition3 = (Transition)transitionObject2;
      Transition transition2 = (Transition)transitionObject3;
      if(transition != null && transition3 != null) {
         TransitionSet transitionSetTransition = new TransitionSet();
         transitionSetTransition.addTransition(transition);
         transitionSetTransition.addTransition(transition3);
         transitionSetTransition.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
         transition = transitionSetTransition;
      } else if(transition == null) {
         if (transition3 != null) {
            transition = transition3;
         } else {
            transition = null;
         }
      }

      if(transition2 != null) {
         TransitionSet transitionSet = new TransitionSet();
         if(transition != null) {
            transitionSet.addTransition(transition);
         }

         transitionSet.addTransition(transition2);
         return transitionSet;
      } else {
         return transition;
      }
   }

   public void removeTarget(Object transitionObject, View view) {
      if(transitionObject != null) {
         ((Transition)transitionObject).removeTarget(view);
      }
   }

   public void beginDelayedTransition(ViewGroup rootView, Object transitionObject) {
      DelayedTransitionManager.beginDelayedTransition(rootView, (Transition)transitionObject);
   }

   public void scheduleRemoveTargets(Object mainTransitionObj, final Object transitionObject2, final ArrayList arrayList1, final Object transitionObject4, final ArrayList arrayList2, final Object transitionObject6, final ArrayList arrayList3) {
      Transition transition = (Transition)mainTransitionObj;
      transition.addListener(new Transition.TransitionListener() {
         public void onTransitionStart(Transition source) {
            if(transitionObject2 != null) {
               FragmentTransitionSupport.this.replaceTargets(transitionObject2, arrayList1, null);
            }

            if(transitionObject4 != null) {
               FragmentTransitionSupport.this.replaceTargets(transitionObject4, arrayList2, null);
            }

            if(transitionObject6 != null) {
               FragmentTransitionSupport.this.replaceTargets(transitionObject6, arrayList3, null);
            }

         }

         public void onTransitionCancel(Transition source) {
         }

         public void onTransitionEnd(Transition source) {
         }

         public void onTransitionPause(Transition source) {
         }

         public void onTransitionResume(Transition source) {
         }
      });
   }

   public void replaceTargets(Object transitionObj, ArrayList arrayList1, ArrayList arrayList2) {
      Transition transition = (Transition)transitionObj;
      if(transition instanceof TransitionSet) {
         TransitionSet transitionSet = (TransitionSet)transition;
         int count = transitionSet.getTransitionCount();

         for(int i = 0; i < count; ++i) {
            Transition child = transitionSet.getTransitionAt(i);
            replaceTargets(child, arrayList1, arrayList2);
         }
      } else if(!hasSimpleTarget(transition)) {
         List targets = transition.getTargets();
         if(targets.size() == arrayList1.size() && targets.containsAll(arrayList1)) {
            int size2 = arrayList2 == null ? 0 : arrayList2.size();

            int i;
            for(i = 0; i < size2; ++i) {
               transition.addTarget((View)arrayList2.get(i));
            }

            for(i = arrayList1.size() - 1; i >= 0; --i) {
               transition.removeTarget((View)arrayList1.get(i));
            }
         }

      }
   }

   public void addTarget(Object transitionObj, View view) {
      if(transitionObj != null) {
         ((Transition)transitionObj).addTarget(view);
      }
   }

   public void setEpicenter(Object transitionObj, final Rect epicenter) {
      if(transitionObj != null) {
         ((Transition)transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
            public Rect onGetEpicenter(Transition source) {
               return epicenter != null && !epicenter.isEmpty()?epicenter:null;
            }
         });
      }
   }
}
