package m;

import java.util.ArrayList;
import java.util.List;

/** A menu: closing it tells each of its presenters. */
public class n_2 {
    private final List<y_2> presenters = new ArrayList<>();
    private boolean closing;

    public void addPresenter(y_2 presenter) {
        presenters.add(presenter);
    }

    /** The top menu of this menu's tree. */
    public n_2 k() {
        return this;
    }

    /** Closes this menu; a close started while one runs is ignored. */
    public final void c(boolean allMenusAreClosing) {
        if (closing) {
            return;
        }
        closing = true;
        for (y_2 presenter : new ArrayList<>(presenters)) {
            presenter.b(this, allMenusAreClosing);
        }
        closing = false;
    }
}
