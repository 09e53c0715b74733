/*
 * Base fragment that turns view creation into a fixed template. Subclasses supply a layout id plus
 * initView, initData and initListener, which onCreateView calls in that order after inflating the
 * layout and binding it with ButterKnife. The host context is kept from onAttach. The loading
 * dialog calls are forwarded to the host when it is a BaseActivity and are ignored otherwise.
 */
package rjh.yilin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * BaseFragment
 * 描述:Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /*宿主Activity*/
    protected Context mContext;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /*Layout资源id*/
    protected abstract int getLayoutId();

    /*初始化View*/
    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /*初始化数据*/
    protected abstract void initData();

    /*初始化监听事件*/
    protected abstract void initListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Same order as BaseActivity: views are bound before initView, and initData and initListener
     * run on bound views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder stays null if onCreateView never ran, so there is nothing to release then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /*----加载进度条,交给宿主Activity-----*/
    public void showLoading() {
        // instanceof is false for a null activity, so a call after the fragment is detached does
        // nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    /*响应回来时调用,可能已经离开页面*/
    public void dissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
