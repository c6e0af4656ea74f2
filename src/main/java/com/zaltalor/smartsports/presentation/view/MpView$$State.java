/*
 * Moxy view-state proxy for MpView. Each method wraps its call and arguments in an inner command,
 * records it with mViewCommands.beforeApply, forwards the call to every attached view, and then
 * calls afterApply. Because recording happens before the attached-view check, a call made while no
 * view is attached is still queued and reaches a view that attaches later. All three commands use
 * AddToEndStrategy, so they queue up in call order.
 */
package com.zaltalor.smartsports.presentation.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zaltalor.smartsports.data.entity.MapPoints;

import java.util.Iterator;

public class MpView$$State extends MvpViewState<MpView> implements MpView {
  public MpView$$State() {
  }

  public void showServerError() {
    ShowServerErrorCommand command = new ShowServerErrorCommand();
    // Recording comes first so the command is kept even when the check below finds no view.
    this.mViewCommands.beforeApply(command);
    // A null or empty mViews means no view is attached; the call is then only queued, not
    // delivered.
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MpView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MpView view = iterator.next();
        view.showServerError();
      }

      // afterApply is reached only when at least one view received the call.
      this.mViewCommands.afterApply(command);
    }

  }

  public void showError(String message) {
    ShowErrorCommand command = new ShowErrorCommand(message);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MpView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MpView view = iterator.next();
        // The same message string goes to each attached view and is kept in the command for
        // replay.
        view.showError(message);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successMapPoints(MapPoints response) {
    SuccessMapPointsCommand command = new SuccessMapPointsCommand(response);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MpView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MpView view = iterator.next();
        view.successMapPoints(response);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  /**
   * Holds the MapPoints reference so a replay delivers the same object the presenter passed in.
   */
  public class SuccessMapPointsCommand extends ViewCommand<MpView> {
    public final MapPoints points;

    SuccessMapPointsCommand(MapPoints points) {
      super("successMapPoints", AddToEndStrategy.class);
      this.points = points;
    }

    public void apply(MpView mvpView) {
      mvpView.successMapPoints(this.points);
    }
  }

  public class ShowErrorCommand extends ViewCommand<MpView> {
    public final String error;

    ShowErrorCommand(String message) {
      super("showError", AddToEndStrategy.class);
      this.error = message;
    }

    public void apply(MpView mvpView) {
      mvpView.showError(this.error);
    }
  }

  public class ShowServerErrorCommand extends ViewCommand<MpView> {
    ShowServerErrorCommand() {
      super("showServerError", AddToEndStrategy.class);
    }

    public void apply(MpView mvpView) {
      mvpView.showServerError();
    }
  }
}
