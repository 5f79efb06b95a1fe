package app.reader.presenter;

/** Marker of the views a BasePresenter drives. */
public interface BaseView {
}
