/*
 * Hands out one shared instance of each repository and runner, held in static fields and
 * constructed by its getter on first call. Two named getters return the same objects as getNonary
 * and getSecondary, and initialize does nothing.
 */
package app.locator;

import app.repository.AccountRepository;
import app.repository.AssetTableReader;
import app.repository.BatchRepository;
import app.repository.ConnectionRepository;
import app.repository.HistoryRepository;
import app.repository.ItemRepository;
import app.repository.ItemTransactionRunner;
import app.repository.ProfileRepository;
import app.repository.RecordRepository;
import app.repository.ReminderRepository;
import app.repository.SettingsRepository;
import app.repository.TokenRepository;

public class ServiceLocator {

    /**
     * Each field stays null until its getter first runs, and after that keeps the same instance
     * for as long as the class is loaded.
     */
    private static ItemRepository itemRepository;
    private static RecordRepository recordRepository;
    private static AssetTableReader assetTableReader;
    private static BatchRepository batchRepository;
    private static SettingsRepository settingsRepository;
    private static AccountRepository accountRepository;
    private static ProfileRepository profileRepository;
    private static ConnectionRepository connectionRepository;
    private static ReminderRepository reminderRepository;
    private static TokenRepository tokenRepository;
    private static HistoryRepository historyRepository;
    private static ItemTransactionRunner itemTransactionRunner;

    /**
     * On the first call this constructs the repository, and every later call returns that same
     * object. Each getter below follows this pattern.
     */
    public static ItemRepository getPrimary() {
        if (itemRepository == null) {
            itemRepository = new ItemRepository();
        }
        return itemRepository;
    }

    public static RecordRepository getSecondary() {
        if (recordRepository == null) {
            recordRepository = new RecordRepository();
        }
        return recordRepository;
    }

    /**
     * Returns the AssetTableReader, not the locator itself.
     */
    public static AssetTableReader getInstance() {
        if (assetTableReader == null) {
            assetTableReader = new AssetTableReader();
        }
        return assetTableReader;
    }

    public static BatchRepository getQuaternary() {
        if (batchRepository == null) {
            batchRepository = new BatchRepository();
        }
        return batchRepository;
    }

    public static SettingsRepository getQuinary() {
        if (settingsRepository == null) {
            settingsRepository = new SettingsRepository();
        }
        return settingsRepository;
    }

    public static AccountRepository getSenary() {
        if (accountRepository == null) {
            accountRepository = new AccountRepository();
        }
        return accountRepository;
    }

    public static ProfileRepository getSeptenary() {
        if (profileRepository == null) {
            profileRepository = new ProfileRepository();
        }
        return profileRepository;
    }

    public static ConnectionRepository getOctonary() {
        if (connectionRepository == null) {
            connectionRepository = new ConnectionRepository();
        }
        return connectionRepository;
    }

    public static ReminderRepository getNonary() {
        if (reminderRepository == null) {
            reminderRepository = new ReminderRepository();
        }
        return reminderRepository;
    }

    public static TokenRepository getDenary() {
        if (tokenRepository == null) {
            tokenRepository = new TokenRepository();
        }
        return tokenRepository;
    }

    public static HistoryRepository getUndenary() {
        if (historyRepository == null) {
            historyRepository = new HistoryRepository();
        }
        return historyRepository;
    }

    public static ItemTransactionRunner getDuodenary() {
        if (itemTransactionRunner == null) {
            itemTransactionRunner = new ItemTransactionRunner();
        }
        return itemTransactionRunner;
    }

    // The inbox of bank SMS replies and the pending SMS steps.
    public static ReminderRepository getInboxManager() {
        // Returns the same instance as getNonary.
        return getNonary();
    }

    // The bills that came by SMS.
    public static RecordRepository getBillManager() {
        // Returns the same instance as getSecondary.
        return getSecondary();
    }

    // Every repository is created on first use, so nothing needs to be set up ahead.
    public static void initialize() {
    }
}
