package n;

/** A menu presenter: k is the menu it presents, m the callback told of its menus. */
public class j_2 {
    public m.n_2 k;
    public m.y_2 m;

    public j_2(m.n_2 menu, m.y_2 callback) {
        this.k = menu;
        this.m = callback;
    }
}
