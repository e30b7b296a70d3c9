package app.keyboard;

/**
 * type identifies the pressed key, as chosen by the view raising it.
 */
public interface KeyBoardClickListener {

    void onKeyClick(int type);

    /** The name KeyBoardPwdView reports its keys under; same as onKeyClick. */
    default void onKeyBoardClick(int type) {
        onKeyClick(type);
    }
}
