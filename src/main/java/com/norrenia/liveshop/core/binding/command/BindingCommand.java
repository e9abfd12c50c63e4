package com.norrenia.liveshop.core.binding.command;

/** An action a layout binds to a view event (click, refresh, load more). */
public class BindingCommand {
    private final BindingAction execute;

    public interface BindingAction {
        void call();
    }

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
