/*
 * Moxy view-state proxy for the main screen, relaying callbacks for QR codes, location sends,
 * points, volunteer status, map points and step counts. Each public method wraps its arguments in
 * a matching inner command, records it with mViewCommands.beforeApply, forwards the call to every
 * attached view, and calls afterApply only when at least one view was present. Every command is
 * built with AddToEndStrategy, so calls, including those made while no view is attached, are
 * queued and applied in call order to views that attach later.
 */
package com.zaltalor.smartsports.presentation.view.main;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zaltalor.smartsports.data.entity.AddPointsEntity;
import com.zaltalor.smartsports.data.entity.BaseResponseEntity;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.data.entity.SendBallsEntiry;
import com.zaltalor.smartsports.data.entity.VolonteerEntity;
import com.zaltalor.smartsports.data.net.StepsResponseEntity;

import java.util.Iterator;

import okhttp3.ResponseBody;

public class MainView$$State extends MvpViewState<MainView> implements MainView {
  public MainView$$State() {
  }

  public void showServerError() {
    // The command is created even with no view attached, because it is what the queue keeps for
    // later delivery.
    ShowServerErrorCommand command = new ShowServerErrorCommand();
    // Recording happens before the attached-view check, so the call is queued whether or not a
    // view exists.
    this.mViewCommands.beforeApply(command);
    // A null or empty mViews means nothing is attached yet; the call is then only queued.
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.showServerError();
      }

      // afterApply is reached only when the loop ran over at least one view.
      this.mViewCommands.afterApply(command);
    }

  }

  public void showError(String message) {
    // The message is captured in the command so a later replay shows the same text.
    ShowErrorCommand command = new ShowErrorCommand(message);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.showError(message);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void showIdError() {
    // Carries no data; each call adds one more showIdError entry to the queue.
    ShowIdErrorCommand command = new ShowIdErrorCommand();
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.showIdError();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successSendQRCode() {
    // With AddToEndStrategy each call adds its own entry, so two sends made while detached give
    // two successSendQRCode callbacks once a view attaches.
    SuccessSendQRCodeCommand command = new SuccessSendQRCodeCommand();
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successSendQRCode();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successSendLocation() {
    // Success and error for location sends are separate commands, so both can be queued and a
    // reattached view sees them in call order.
    SuccessSendLocationCommand command = new SuccessSendLocationCommand();
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successSendLocation();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void errorSendLocation() {
    // Queued like the success command; it does not remove an earlier successSendLocation from the
    // queue.
    ErrorSendLocationCommand command = new ErrorSendLocationCommand();
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.errorSendLocation();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successGetQRCode(String code) {
    // The code string goes unchanged to each attached view and is stored in the command for
    // replay.
    SuccessGetQRCodeCommand command = new SuccessGetQRCodeCommand(code);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successGetQRCode(code);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void errorGetQRCode() {
    // No argument is kept, so the view gets no detail about why getting the code failed.
    ErrorGetQRCodeCommand command = new ErrorGetQRCodeCommand();
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.errorGetQRCode();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void showParseQRCodeError() {
    // Parse failures are reported through their own callback, apart from errorGetQRCode.
    ShowParseQRCodeErrorCommand command = new ShowParseQRCodeErrorCommand();
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.showParseQRCodeError();
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successSpendPoints(BaseResponseEntity response) {
    // The command holds the response by reference, so a replay sees the same instance, including
    // any later changes made to it.
    SuccessSpendPointsCommand command = new SuccessSpendPointsCommand(response);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successSpendPoints(response);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successCheckPoints(SendBallsEntiry response, String user_id) {
    // response and user_id travel together; the command stores user_id in its userid field and
    // passes both back in the same order.
    SuccessCheckPointsCommand command = new SuccessCheckPointsCommand(response, user_id);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successCheckPoints(response, user_id);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successIsVolonteer(VolonteerEntity response) {
    // The volunteer response is delivered now to attached views and again to any view that
    // attaches later.
    SuccessIsVolonteerCommand command = new SuccessIsVolonteerCommand(response);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successIsVolonteer(response);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successAddPoints(AddPointsEntity response, boolean byLocation) {
    // byLocation is a primitive, so its value at call time is fixed in the command; calls with
    // true and with false are queued as separate entries.
    SuccessAddPointsCommand command = new SuccessAddPointsCommand(response, byLocation);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successAddPoints(response, byLocation);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void successMapPoints(MapPoints response) {
    // Each MapPoints result is queued, so several loads made while detached are all applied in
    // order on attach.
    SuccessMapPointsCommand command = new SuccessMapPointsCommand(response);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.successMapPoints(response);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void onGetSteps(StepsResponseEntity response) {
    // Step data is passed through as received; this class neither reads nor changes it.
    OnGetStepsCommand command = new OnGetStepsCommand(response);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.onGetSteps(response);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  public void onStepsSended(ResponseBody response) {
    // The ResponseBody object is stored in the command, so every view that applies it receives the
    // same instance.
    OnStepsSendedCommand command = new OnStepsSendedCommand(response);
    this.mViewCommands.beforeApply(command);
    if(this.mViews != null && !this.mViews.isEmpty()) {
      Iterator<MainView> iterator = this.mViews.iterator();

      while(iterator.hasNext()) {
        MainView view = iterator.next();
        view.onStepsSended(response);
      }

      this.mViewCommands.afterApply(command);
    }

  }

  /**
   * Each command's constructor passes the callback name and strategy to ViewCommand; apply repeats
   * the original call on the given view.
   */
  public class OnStepsSendedCommand extends ViewCommand<MainView> {
    public final ResponseBody response;

    OnStepsSendedCommand(ResponseBody response) {
      super("onStepsSended", AddToEndStrategy.class);
      this.response = response;
    }

    public void apply(MainView mvpView) {
      mvpView.onStepsSended(this.response);
    }
  }

  /**
   * Holds the step response for replay through onGetSteps.
   */
  public class OnGetStepsCommand extends ViewCommand<MainView> {
    public final StepsResponseEntity response;

    OnGetStepsCommand(StepsResponseEntity response) {
      super("onGetSteps", AddToEndStrategy.class);
      this.response = response;
    }

    public void apply(MainView mvpView) {
      mvpView.onGetSteps(this.response);
    }
  }

  /**
   * Field keeps the MapPoints reference given to successMapPoints.
   */
  public class SuccessMapPointsCommand extends ViewCommand<MainView> {
    public final MapPoints response;

    SuccessMapPointsCommand(MapPoints response) {
      super("successMapPoints", AddToEndStrategy.class);
      this.response = response;
    }

    public void apply(MainView mvpView) {
      mvpView.successMapPoints(this.response);
    }
  }

  /**
   * Both fields are final, so a queued entry replays exactly the arguments of its original call.
   */
  public class SuccessAddPointsCommand extends ViewCommand<MainView> {
    public final AddPointsEntity response;
    public final boolean byLocation;

    SuccessAddPointsCommand(AddPointsEntity response, boolean byLocation) {
      super("successAddPoints", AddToEndStrategy.class);
      this.response = response;
      this.byLocation = byLocation;
    }

    public void apply(MainView mvpView) {
      mvpView.successAddPoints(this.response, this.byLocation);
    }
  }

  /**
   * Stores the volunteer response for replay to later views.
   */
  public class SuccessIsVolonteerCommand extends ViewCommand<MainView> {
    public final VolonteerEntity response;

    SuccessIsVolonteerCommand(VolonteerEntity response) {
      super("successIsVolonteer", AddToEndStrategy.class);
      this.response = response;
    }

    public void apply(MainView mvpView) {
      mvpView.successIsVolonteer(this.response);
    }
  }

  /**
   * The field is named userid while the constructor parameter is user_id; apply passes it as the
   * second argument.
   */
  public class SuccessCheckPointsCommand extends ViewCommand<MainView> {
    public final SendBallsEntiry response;
    public final String userid;

    SuccessCheckPointsCommand(SendBallsEntiry response, String user_id) {
      super("successCheckPoints", AddToEndStrategy.class);
      this.response = response;
      this.userid = user_id;
    }

    public void apply(MainView mvpView) {
      mvpView.successCheckPoints(this.response, this.userid);
    }
  }

  /**
   * Replays successSpendPoints with the stored response.
   */
  public class SuccessSpendPointsCommand extends ViewCommand<MainView> {
    public final BaseResponseEntity response;

    SuccessSpendPointsCommand(BaseResponseEntity response) {
      super("successSpendPoints", AddToEndStrategy.class);
      this.response = response;
    }

    public void apply(MainView mvpView) {
      mvpView.successSpendPoints(this.response);
    }
  }

  /**
   * Parameterless; each instance stands for one parse error report.
   */
  public class ShowParseQRCodeErrorCommand extends ViewCommand<MainView> {
    ShowParseQRCodeErrorCommand() {
      super("showParseQRCodeError", AddToEndStrategy.class);
    }

    public void apply(MainView mvpView) {
      mvpView.showParseQRCodeError();
    }
  }

  /**
   * Parameterless; each instance replays one errorGetQRCode call.
   */
  public class ErrorGetQRCodeCommand extends ViewCommand<MainView> {
    ErrorGetQRCodeCommand() {
      super("errorGetQRCode", AddToEndStrategy.class);
    }

    public void apply(MainView mvpView) {
      mvpView.errorGetQRCode();
    }
  }

  public class SuccessGetQRCodeCommand extends ViewCommand<MainView> {
    public final String code;

    SuccessGetQRCodeCommand(String code) {
      // Every received QR code is kept, so a reattached view is given all of them in order.
      super("successGetQRCode", AddToEndStrategy.class);
      this.code = code;
    }

    public void apply(MainView mvpView) {
      mvpView.successGetQRCode(this.code);
    }
  }

  /**
   * Parameterless; queued independently of SuccessSendLocationCommand.
   */
  public class ErrorSendLocationCommand extends ViewCommand<MainView> {
    ErrorSendLocationCommand() {
      super("errorSendLocation", AddToEndStrategy.class);
    }

    public void apply(MainView mvpView) {
      mvpView.errorSendLocation();
    }
  }

  public class SuccessSendLocationCommand extends ViewCommand<MainView> {
    SuccessSendLocationCommand() {
      super("successSendLocation", AddToEndStrategy.class);
    }

    public void apply(MainView mvpView) {
      mvpView.successSendLocation();
    }
  }

  /**
   * Parameterless; one instance per successful send.
   */
  public class SuccessSendQRCodeCommand extends ViewCommand<MainView> {
    SuccessSendQRCodeCommand() {
      super("successSendQRCode", AddToEndStrategy.class);
    }

    public void apply(MainView mvpView) {
      mvpView.successSendQRCode();
    }
  }

  /**
   * Parameterless; replays showIdError.
   */
  public class ShowIdErrorCommand extends ViewCommand<MainView> {
    ShowIdErrorCommand() {
      super("showIdError", AddToEndStrategy.class);
    }

    public void apply(MainView mvpView) {
      mvpView.showIdError();
    }
  }

  /**
   * Keeps the message text so each replay shows the same error.
   */
  public class ShowErrorCommand extends ViewCommand<MainView> {
    public final String error;

    ShowErrorCommand(String message) {
      super("showError", AddToEndStrategy.class);
      this.error = message;
    }

    public void apply(MainView mvpView) {
      mvpView.showError(this.error);
    }
  }

  /**
   * Parameterless; each queued instance replays one showServerError call.
   */
  public class ShowServerErrorCommand extends ViewCommand<MainView> {
    ShowServerErrorCommand() {
      super("showServerError", AddToEndStrategy.class);
    }

    public void apply(MainView mvpView) {
      mvpView.showServerError();
    }
  }
}
