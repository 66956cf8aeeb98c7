/*
 * Base for fragments that wait for both a created view and a visible page before their first data
 * load. This suits ViewPager pages, where setUserVisibleHint can arrive before onCreateView. Both
 * entry points go through tryLoad, and the isInit and isLoaded flags make lazyLoad run at most
 * once per view instance. The class also owns one progress dialog and a toast helper for
 * subclasses.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.ProcessDialog;

import java.util.Observer;

/**
 * 懒加载Fragment：视图创建后且对用户可见时才调用一次lazyLoad()。
 * 同时作为门禁流水页面的观察者，接收筛选条件(update)。
 */
public abstract class LazyLoadFragment extends Fragment implements Observer {

	protected View mView;
	private boolean isInit;
	private boolean isLoaded;
	private ProcessDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(setContentView(), container, false);
		ButterKnife.bind(this, mView);
		// Set before initViews and tryLoad, so the load check sees a bound view and lazyLoad can
		// rely on the views that initViews set up.
		isInit = true;
		initViews();
		tryLoad();
		return mView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		tryLoad();
	}

	private void tryLoad() {
		// All three conditions must hold. A hint that arrives before onCreateView is ignored here
		// and retried from onCreateView, and a visibility change after loading does nothing.
		if (isInit && !isLoaded && getUserVisibleHint()) {
			isLoaded = true;
			lazyLoad();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopProcess();
		// Resetting both flags makes a recreated view run lazyLoad again, and stops a visibility
		// hint that arrives while no view exists from starting a load.
		isInit = false;
		isLoaded = false;
		ButterKnife.unbind(this);
	}

	/**
	 * 布局资源ID
	 */
	protected abstract int setContentView();

	/**
	 * 初始化控件(视图创建后调用)
	 */
	protected abstract void initViews();

	/**
	 * 第一次可见时加载数据
	 */
	protected abstract void lazyLoad();

	/**
	 * 显示进度对话框
	 */
	public void showProcess() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Dismisses any dialog still showing, so at most one is held at a time.
		stopProcess();
		progressDialog = new ProcessDialog(getActivity());
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 关闭进度对话框
	 */
	public void stopProcess() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * 自定义Toast
	 */
	protected void showCustomToast(String text) {
		if (getActivity() == null) {
			return;
		}
		View toastRoot = LayoutInflater.from(getActivity()).inflate(R.layout.common_toast, null);
		TextView toastText = (TextView) toastRoot.findViewById(R.id.toast_text);
		// Falls back to a standard toast if the custom layout has no toast_text view.
		if (toastText == null) {
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
			return;
		}
		toastText.setText(text);
		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
