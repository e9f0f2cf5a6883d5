package app.holder;

/** Holds the component a task acts on (a VideoComponent for DispatchTask kind 8). */
public final class ComponentHolder {
    public Object component;

    public ComponentHolder(Object component) {
        this.component = component;
    }
}
