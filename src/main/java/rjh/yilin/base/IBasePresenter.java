/*
 * Contract for presenters that attach to, and later detach from, a view of type T.
 */
package rjh.yilin.base;

/**
 * IBasePresenter
 * 描述:p层基类接口
 *
 */

public interface IBasePresenter<T extends IBaseView> {

    void attachView(T view);

    void detachView();

}
