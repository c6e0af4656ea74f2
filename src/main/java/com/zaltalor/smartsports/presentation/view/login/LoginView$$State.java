/*
 * Moxy view-state proxy for LoginView. Each method builds an inner command, records it with
 * beforeApply, forwards the call to every attached view, and calls afterApply only when a view was
 * present. The three error commands use AddToEndStrategy and are queued for views that attach
 * later. navigateToMainScreen uses SkipStrategy, so the navigation command is not kept, and a call
 * made while no view is attached does not reach later views.
 */
package com.zaltalor.smartsports.presentation.view.login;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Iterator;

public class LoginView$$State extends MvpViewState<LoginView> implements LoginView {
  public LoginView$$State() {
  }

  public void showError(String message) {
    ShowErrorCommand command = new ShowErrorCommand(message);
    // beforeApply runs before the attached-view check, so the error is queued even with nothing
    // attached.
    this.mViewCommands.beforeApply(command);
    // Null or empty mViews means no view is attached; delivery is skipped but the queued command
    // remains.
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<LoginView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        LoginView view = iterator.next();
        view.showError(message);
      }

      // afterApply runs only after at least one view was called.
      this.mViewCommands.afterApply(command);
    }

  }

  public void showServerError() {
    ShowServerErrorCommand command = new ShowServerErrorCommand();
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<LoginView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        LoginView view = iterator.next();
        view.showServerError();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void showAuthError(Integer statusCode, String errorMessage) {
    // statusCode is a boxed Integer and is passed through unchanged, so a null status reaches the
    // view as null.
    ShowAuthErrorCommand command = new ShowAuthErrorCommand(statusCode, errorMessage);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<LoginView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        LoginView view = iterator.next();
        view.showAuthError(statusCode, errorMessage);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void navigateToMainScreen() {
    NavigateToMainScreenCommand command = new NavigateToMainScreenCommand();
    // Under SkipStrategy the command is not stored, so if no view is attached this navigation
    // request is dropped rather than replayed.
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<LoginView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        LoginView view = iterator.next();
        view.navigateToMainScreen();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  /**
   * SkipStrategy keeps navigation from being applied again when a view reattaches.
   */
  public class NavigateToMainScreenCommand extends ViewCommand<LoginView> {
    NavigateToMainScreenCommand() {
      super("navigateToMainScreen", SkipStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.navigateToMainScreen();
    }
  }

  /**
   * Stores status and message together so a replayed call passes both back in the same order.
   */
  public class ShowAuthErrorCommand extends ViewCommand<LoginView> {
    public final Integer status;
    public final String error;

    ShowAuthErrorCommand(Integer statusCode, String errorMessage) {
      super("showAuthError", AddToEndStrategy.class);
      this.status = statusCode;
      this.error = errorMessage;
    }

    public void apply(LoginView mvpView) {
      mvpView.showAuthError(this.status, this.error);
    }
  }

  /**
   * Parameterless command; each queued instance replays one showServerError call.
   */
  public class ShowServerErrorCommand extends ViewCommand<LoginView> {
    ShowServerErrorCommand() {
      super("showServerError", AddToEndStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.showServerError();
    }
  }

  public class ShowErrorCommand extends ViewCommand<LoginView> {
    public final String error;

    ShowErrorCommand(String message) {
      super("showError", AddToEndStrategy.class);
      this.error = message;
    }

    public void apply(LoginView mvpView) {
      mvpView.showError(this.error);
    }
  }
}
