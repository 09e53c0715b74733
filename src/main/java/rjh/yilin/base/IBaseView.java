/*
 * Minimal view contract: any view can be handed a Throwable to show as an error.
 */
package rjh.yilin.base;

/**
 * IBaseView
 * 描述:v层基类接口
 *
 */

public interface IBaseView {

    void showError(Throwable t);

}
