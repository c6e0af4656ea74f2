/*
 * Puts itself in front of every attached PersonalView and records each call as a command in the
 * view-state queue, so that the MVP library can replay the calls to views that attach later. Each
 * interface method builds a command that carries its arguments and passes it to
 * mViewCommands.beforeApply. If any views are attached, it then calls the same method on each of
 * them and finishes with afterApply. All four commands use AddToEndStrategy, so each call is added
 * to the end of the queue rather than replacing an earlier one.
 */
package com.zaltalor.smartsports.presentation.view.personal;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class PersonalView$$State extends MvpViewState<PersonalView> implements PersonalView {
    @Override
    public void showServerError() {
        ShowServerErrorCommand showServerErrorCommand = new ShowServerErrorCommand();
        this.mViewCommands.beforeApply(showServerErrorCommand);
        // With no view attached the method returns here and afterApply is skipped, so the command
        // stays in whatever state beforeApply left it in the queue.
        if (this.mViews == null || this.mViews.isEmpty()) return;
        for (PersonalView view : this.mViews) {
            view.showServerError();
        }
        this.mViewCommands.afterApply(showServerErrorCommand);
    }

    @Override
    public void showError(String error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews == null || this.mViews.isEmpty()) return;
        for (PersonalView view : this.mViews) {
            view.showError(error);
        }
        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void successGetBalance(Integer balance) {
        SuccessGetBalanceCommand successGetBalanceCommand = new SuccessGetBalanceCommand(balance);
        this.mViewCommands.beforeApply(successGetBalanceCommand);
        if (this.mViews == null || this.mViews.isEmpty()) return;
        for (PersonalView view : this.mViews) {
            view.successGetBalance(balance);
        }
        this.mViewCommands.afterApply(successGetBalanceCommand);
    }

    @Override
    public void errorBalance(String error) {
        ErrorBalanceCommand errorBalanceCommand = new ErrorBalanceCommand(error);
        this.mViewCommands.beforeApply(errorBalanceCommand);
        if (this.mViews == null || this.mViews.isEmpty()) return;
        for (PersonalView view : this.mViews) {
            view.errorBalance(error);
        }
        this.mViewCommands.afterApply(errorBalanceCommand);
    }

    /**
     * Replays showServerError; it takes no argument, so every queued instance behaves the same.
     */
    public class ShowServerErrorCommand extends ViewCommand<PersonalView> {
        ShowServerErrorCommand() {
            super("showServerError", AddToEndStrategy.class);
        }

        @Override
        public void apply(PersonalView view) {
            view.showServerError();
        }
    }

    /**
     * Keeps the error text, so a view that receives the command later shows the same message.
     */
    public class ShowErrorCommand extends ViewCommand<PersonalView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PersonalView view) {
            view.showError(this.error);
        }
    }

    /**
     * Holds the balance as given, including null, and passes it on unchanged when replayed.
     */
    public class SuccessGetBalanceCommand extends ViewCommand<PersonalView> {
        public final Integer balance;

        SuccessGetBalanceCommand(Integer balance) {
            super("successGetBalance", AddToEndStrategy.class);
            this.balance = balance;
        }

        @Override
        public void apply(PersonalView view) {
            view.successGetBalance(this.balance);
        }
    }

    /**
     * The field is named message, but it receives the same string passed as error to errorBalance.
     */
    public class ErrorBalanceCommand extends ViewCommand<PersonalView> {
        public final String message;

        ErrorBalanceCommand(String message) {
            super("errorBalance", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PersonalView view) {
            view.errorBalance(this.message);
        }
    }
}
