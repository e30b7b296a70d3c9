package app.base.ui;

/**
 * 描述:Presenter基础接口
 */
public interface Presenter {
}
