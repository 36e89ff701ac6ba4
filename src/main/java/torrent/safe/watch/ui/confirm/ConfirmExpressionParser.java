/*
 * Turns text command expressions into one chained RxJava Completable. parse walks the expressions:
 * plain commands go to parseCommand, grouped ones go to parseGroup, and the results are joined
 * with andThen. Groups hold key/value bodies that splitAndParse cuts into pairs, building each
 * value's commands and handing them back through ParseCallback. parse records showResult in
 * includeAll, so cached loads started during that parse use the latest value.
 */
package torrent.safe.watch.ui.confirm;

import android.app.Application;
import android.text.TextUtils;

import io.reactivex.Completable;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.ads.AdHost;
import torrent.safe.watch.ads.AdRequest;
import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.tasks.VpnWarningObservable;

public class ConfirmExpressionParser {
    private static final String optionFlag1 = OptionFlagBinder.decode("");
    private static final String optionKey1 = TimedRequestGate.decode("");
    private static final String optionFlag2 = OptionFlagBinder.decode("");
    private static final String optionKey2 = TimedRequestGate.decode("");
    private static final String optionFlag3 = OptionFlagBinder.decode("");
    private static final String optionKey3 = TimedRequestGate.decode("");
    private static final String optionFlag4 = OptionFlagBinder.decode("");
    private static final String optionKey4 = TimedRequestGate.decode("");
    private static final String optionFlag5 = OptionFlagBinder.decode("");
    private static final String optionKey5 = TimedRequestGate.decode("");
    private static final String optionFlag6 = OptionFlagBinder.decode("");
    private static final String optionKey6 = TimedRequestGate.decode("");
    private static final String optionFlag7 = OptionFlagBinder.decode("");

    private final AppComponent appComponent;
    /**
     * Copied from parse()'s showResult on each call and passed to buildWithCache by parseCommand.
     */
    private boolean includeAll;

    public ConfirmExpressionParser(Application app) {
        appComponent = ((CurrentApplication) app).getAppComponent();
    }

    /**
     * args[0] selects the kind of command by comparing it with decoded keywords. One kind needs at
     * least three words and builds a cached loading task from args[1] and args[2]. Another
     * completes at once. Another builds an ad request whose message is args[1], or empty when
     * absent. An empty array, an unmatched keyword or too few words give null, which callers treat
     * as no command.
     */
    private Completable parseCommand(String[] args) {
        if (args.length > 0) {
            String token = args[0];
            if (token.equals(TimedRequestGate.decode(""))) {
                if (args.length > 2) {
                    return appComponent.getLoadingObservableFactory().buildWithCache(
                            args[1],
                            args[2],
                            includeAll);
                }
            } else if (token.equals(OptionFlagBinder.decode(""))) {
                return Completable.complete();
            } else if (token.equals(TimedRequestGate.decode(""))) {
                String rewardMessage = "";
                if (args.length > 1) {
                    rewardMessage = args[1];
                }
                return AdRequest.create(rewardMessage, (AdHost) appComponent.getAppNavigator(), appComponent.getAdRequestManager());
            }
        }
        return null;
    }

    /**
     * args[0] is split into a prefix and optional extra text, and args[1] holds the key/value
     * body. One prefix produces a single command picked by showResult from the body. Another
     * builds a VpnWarningObservable, given prefix[1] or an empty string as its last argument,
     * whose confirmed, declined and cancelled commands come from matching body keys. An empty args
     * array, or a prefix matching neither, returns null.
     */
    private Completable parseGroup(String[] args, boolean timed, boolean showResult) {
        VpnWarningObservable action = null;
        if (args.length > 0) {
            String[] prefix = args[0].split(OptionFlagBinder.decode(""));
            if (TimedRequestGate.decode("").equals(prefix[0])) {
                // picks the command matching the showResult flag
                Completable[] conditionalCommand = {null};
                if (args.length > 1) {
                    splitAndParse(args[1], prefix[0], timed, showResult, (t, d) -> {
                        if (t.equals(OptionFlagBinder.decode(""))) {
                            if (showResult) {
                                conditionalCommand[0] = d;
                            }
                        } else if (t.equals(TimedRequestGate.decode(""))) {
                            if (!showResult) {
                                conditionalCommand[0] = d;
                            }
                        }
                    });
                }
                // Completes at once when no key matched the showResult choice or its value
                // produced no command.
                return conditionalCommand[0] != null ? conditionalCommand[0] : Completable.complete();
            } else if (OptionFlagBinder.decode("").equals(prefix[0])) {
                action = new VpnWarningObservable(appComponent.getAppNavigator(), appComponent.getStateSubjectHolder(), timed,
                        prefix.length > 1 ? prefix[1] : "");
                if (args.length > 1) {
                    VpnWarningObservable finalAction = action;
                    splitAndParse(args[1], prefix[0], timed, showResult, (t, d) -> {
                        if (t.equals(TimedRequestGate.decode(""))) {
                            finalAction.setConfirmed(d);
                        } else if (t.equals(OptionFlagBinder.decode(""))) {
                            finalAction.setDeclined(d);
                        } else if (t.equals(TimedRequestGate.decode(""))) {
                            finalAction.setCancelled(d);
                        }
                    });
                }
            }
        }
        return action;
    }

    // splits "key<sep>value" pairs separated by delim and reports the command built for each key
    private void splitAndParse(String param, String delim, boolean timed, boolean showResult, ParseCallback callback) {
        int orIndex, eqIndex;
        Completable disposable;
        String key, value;
        String[] cmd;
        String arg = param;
        // Each pass consumes one pair. If no delimiter follows the key separator, the rest of arg
        // is the value and the loop ends; otherwise arg is cut just past the delimiter for the
        // next pass. A missing key separator makes indexOf return -1, and substring(0, -1) throws.
        while (!TextUtils.isEmpty(arg)) {
            eqIndex = arg.indexOf(TimedRequestGate.decode(""));
            // The delimiter search starts at the key separator, so a delimiter inside the key does
            // not end the pair.
            orIndex = arg.indexOf(delim, eqIndex);
            key = arg.substring(0, eqIndex);
            value = orIndex == -1 ? arg.substring(eqIndex + OptionFlagBinder.decode("").length()) : arg.substring(eqIndex + TimedRequestGate.decode("").length(), orIndex);
            arg = orIndex == -1 ? "" : arg.substring(orIndex + delim.length());
            disposable = null;
            // An empty value still reports its key, with a null command.
            if (!TextUtils.isEmpty(value)) {
                // Nested group: any plain commands written before the group's marker are chained
                // first, and the group's result is appended after them.
                if (value.contains(OptionFlagBinder.decode(""))) {
                    if (value.indexOf(TimedRequestGate.decode("")) > value.indexOf(OptionFlagBinder.decode(""))) {
                        String head = value.substring(0, value.indexOf(TimedRequestGate.decode("")));
                        cmd = head.substring(0, head.lastIndexOf(OptionFlagBinder.decode(""))).split(TimedRequestGate.decode(""));
                        for (String parse : cmd) {
                            Completable cmdD = parseCommand(parse.split(OptionFlagBinder.xorDecode("")));
                            if (cmdD != null) {
                                if (disposable == null) {
                                    disposable = cmdD;
                                } else {
                                    disposable = disposable.andThen(cmdD);
                                }
                            }
                        }
                    }
                    cmd = value.split(TimedRequestGate.decode(""), 2);
                    Completable cmdD = parseGroup(cmd, timed, showResult);
                    if (cmdD != null) {
                        if (disposable != null) {
                            cmdD = disposable.andThen(cmdD);
                        }
                        disposable = cmdD;
                    }
                } else {
                    // Plain value: each delimited command is built in order and chained with
                    // andThen; ones parseCommand rejects are skipped.
                    cmd = value.split(OptionFlagBinder.decode(""));
                    for (String parse : cmd) {
                        Completable cmdD = parseCommand(parse.split(TimedRequestGate.decode("")));
                        if (cmdD != null) {
                            if (disposable != null) {
                                cmdD = disposable.andThen(cmdD);
                            }
                            disposable = cmdD;
                        }
                    }
                }
            }
            if (callback != null) {
                // Called once per pair, in the order the pairs appear.
                callback.onTokenParsed(key, disposable);
            }
        }
    }

    /**
     * Builds one Completable from all args, in order, by chaining each recognised command or group
     * with andThen. It returns defValue when args is null or empty or no element produced a
     * command. showResult is also stored in includeAll and chooses the branch in conditional
     * groups.
     */
    public Completable parse(String[] args, Completable defValue, boolean timed, boolean showResult) {
        Completable parsedCommand = null;

        this.includeAll = showResult;

        if (args != null && args.length != 0) {
            for (String arg : args) {
                Completable restultCommand;
                // Elements containing the group marker have a decoded token removed and are split
                // once, at the first marker, into prefix and body for parseGroup; the rest are
                // single commands.
                if (arg.contains(TimedRequestGate.decode(""))) {
                    restultCommand = parseGroup(arg.replace(OptionFlagBinder.decode(""), "")
                                    .split(TimedRequestGate.decode(""), 2),
                            timed, showResult);
                } else {
                    restultCommand = parseCommand(arg.split(OptionFlagBinder.decode("")));
                }
                if (restultCommand != null) {
                    if (parsedCommand == null) {
                        parsedCommand = restultCommand;
                    } else {
                        parsedCommand = parsedCommand.andThen(restultCommand);
                    }
                }
            }
        }
        if (parsedCommand != null) return parsedCommand;
        return defValue;
    }

    /**
     * Receives each key with the command built from its value, which is null when the value was
     * empty or held no recognised command.
     */
    interface ParseCallback {
        void onTokenParsed(String key, Completable cmd);
    }
}
