/*
 * Bottom bar with three tappable layouts inflated from list_item_chat_bottom. Each click reports a
 * fixed index to the listener: icon_call gives 1, icon_head gives 2 and icon_shink gives 3.
 */
package com.torletor.free.fakechat.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torletor.free.fakechat.R;

public class ChatBottomView extends LinearLayout {
	private View rootView;
	private LinearLayout firstButton;
	private LinearLayout secondButton;
	private LinearLayout thirdButton;
	private OnIndexChangeListener headIconListener;
	public ChatBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Views must be inflated first, because bindClickListeners sets listeners on the fields
		// found here.
		inflateViews();
		bindClickListeners();
	}

	private void bindClickListeners() {
		firstButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks are dropped until a listener is set.
				if(headIconListener != null) {
					headIconListener.onIndexChange(1);
				}
			}
		});
		secondButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(headIconListener != null) {
					headIconListener.onIndexChange(2);
				}
			}
		});
		thirdButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(headIconListener != null) {
					headIconListener.onIndexChange(3);
				}
			}
		});
	}

	/**
	 * Replaces any earlier listener. Passing null stops reporting.
	 */
	public void setOnHeadIconClickListener(OnIndexChangeListener listener) {
		headIconListener = listener;
	}

	private void inflateViews() {
		// With this view as the non-null root, inflate attaches the layout to it and returns the
		// root itself.
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.list_item_chat_bottom, this);
		
		// Field order differs from the ids: icon_head is secondButton (index 2) and icon_call is
		// firstButton (index 1).
		secondButton = rootView.findViewById(R.id.icon_head);
		firstButton = rootView.findViewById(R.id.icon_call);
		thirdButton = rootView.findViewById(R.id.icon_shink);
	}
}
