/*
 * Base for dialogs that find their layout and views by resource name. The hooks run from onCreate,
 * and then the window is either stretched to fill its parent or given a width equal to a share of
 * the screen width.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * The SDK's dialogs: on create it calls loadLayout, findViewById, setListener and processLogic in
 * that order, then sizes the window.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	/**
	 * Applies only when isfullscreen is false and the value is above 0. For example, 0.8 on a
	 * 1080-pixel-wide screen gives an 864-pixel-wide window.
	 */
	private float widthScale; // 宽度占屏幕的比例
	private boolean isfullscreen;

	public BaseDialog(Context context, float widthScale) {
		super(context);
		this.widthScale = widthScale;
	}

	/**
	 * This constructor leaves widthScale at 0, so passing false keeps the window's default size.
	 */
	public BaseDialog(Context context, boolean isfullscreen) {
		super(context);
		this.isfullscreen = isfullscreen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadLayout();
		findViewById();
		setListener();
		processLogic();
		// Sizing runs after all four hooks. In the scaled case only the width changes and the
		// height stays as the window had it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (isfullscreen) {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (widthScale > 0) {
			params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
		}
		// Writing the attributes back is what makes the window take the new size.
		getWindow().setAttributes(params);
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	public void setContentView(String layoutName) {
		setContentView(ResourceUtil.getLayoutId(getContext(), layoutName));
	}

	public View findViewById(String idName) {
		return findViewById(ResourceUtil.getId(getContext(), idName));
	}
}
