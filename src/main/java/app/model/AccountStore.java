/*
 * Keeps the signed-in session's banking data in memory: card accounts, saved transfers,
 * recipients, cheques, the account profile and several lookup lists. Most changes are also written
 * to stores obtained from ServiceLocator. Setters that write through usually update memory first
 * and the store second, so a failing store call leaves memory already changed. addTransfer,
 * addCheque, removeTransfer and updateTransfer write to the store first instead. loadAll and
 * loadFromRemote fill memory from those stores, while resetStore and clearAllStores empty memory
 * and storage separately; a later block of methods forwards alternate names to the core ones.
 */
package app.model;

import android.text.TextUtils;

import org.bouncycastle.crypto.CryptoException;
import app.locator.ServiceLocator;
import app.error2.ServiceException;
import app.util.AppState;
import app.util.PrefsStore;

import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.rest.model.response.AccOpeningConfig;
import com.valvirix.mobilebank.rest.model.response.ChequeDiscardReasonParams;
import com.valvirix.mobilebank.rest.model.response.FTTypeListResponse;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountStore implements Serializable {
    private AccOpeningConfig openingConfig;
    private List<String> bankNames;

    /**
     * Card accounts as loaded or set; the filters below build new lists from it and never change
     * it.
     */
    private List<CardAccount> accounts;
    /**
     * Saved transfers; removal and update match them by reference, and adding an already-stored
     * transfer again matches them by memo.
     */
    private List<Payment> transfers;
    private List<RecipientInfo> beneficiaries;
    /**
     * Cheques keyed by id; the LinkedHashMap keeps insertion order, though readers sort with
     * TransactionItem's natural ordering before returning.
     */
    private Map<String, TransactionItem> cheques;
    private ContactLists settings;
    private List<LabelPair> options;
    private List<PaymentBatch> pendingRequests;
    /**
     * The account profile; its account list and currency groups back every branch lookup in this
     * class.
     */
    private AccountSummary profile;

    /**
     * codes and the lists below it, like openingConfig and bankNames, stay null until their
     * setters run, since resetStore does not create them.
     */
    private List<String> codes;
    private List<String> flagNames;
    private List<ChequeDiscardReasonParams> discardReasons;
    private List<TransferDescriptionResponse> transferDescriptions;
    private List<TransferDescriptionResponse> templateDescriptions;
    private List<StandingOrder> standingOrders;
    private List<FTTypeListResponse> ftTypes;

    /**
     * Starting from resetStore means the core collections are empty rather than null before any
     * load.
     */
    public AccountStore() {
        resetStore();
    }

    /**
     * options receives a copy of the list, while the store receives the list that was passed in.
     */
    public void setOptions(List<LabelPair> options) throws ServiceException {
        replaceOptions(options);
        storeOptions(options);
    }

    /**
     * Empties the persistent stores and the session preferences only; the in-memory fields keep
     * their values until resetStore or a loader replaces them.
     */
    public void clearAllStores() {
        ServiceLocator.getSeptenary().clear();
        ServiceLocator.getSeptenary().reset();
        ServiceLocator.getSeptenary().flush();

        ServiceLocator.getDenary().reset();

        ServiceLocator.getPrimary().clear();
        ServiceLocator.getQuaternary().flush();

        ServiceLocator.getDuodenary().flush();
        ServiceLocator.getSenary().reset();
        ServiceLocator.getOctonary().clear();
        ServiceLocator.getUndenary().flush();
        ServiceLocator.getNonary().flush();
        ServiceLocator.getSecondary().clear();
        ServiceLocator.getQuinary().flush();
        PrefsStore.clearSession();
    }

    /**
     * Builds a new list on each call, in account order, holding the cards whose status allows them
     * as a payment destination; callers can change the result without touching accounts.
     */
    public List<CardAccount> getPaymentDestinations() {
        List<CardAccount> result = new ArrayList<>();

        for (CardAccount account : getAccounts()) {
            if (account.getCardStatus().isPaymentDestination()) {
                result.add(account);
            }
        }

        return result;
    }

    /**
     * Same walk as getPaymentDestinations, keeping the cards marked as a payment source.
     */
    public List<CardAccount> getPaymentSources() {
        List<CardAccount> result = new ArrayList<>();

        for (CardAccount account : getAccounts()) {
            if (account.getCardStatus().isPaymentSource()) {
                result.add(account);
            }
        }

        return result;
    }

    /**
     * Only the first recipient whose name equals the detail's code, ignoring case, gets the header
     * applied; with no match nothing changes.
     */
    public void updateBeneficiary(DetailRecord detail) {
        for (RecipientInfo item : beneficiaries) {
            if (item.getRecipientName().equalsIgnoreCase(detail.getCode())) {
                item.applyHeader(detail);
                break;
            }
        }
    }

    /**
     * Payment-source cards are always included. A bon card that is not a payment source is added
     * only when showBeneficiary is true, so with false the result holds the same cards as
     * getPaymentSources.
     */
    public List<CardAccount> getAccountsFiltered(boolean showBeneficiary) {
        List<CardAccount> result = new ArrayList<>();
        for (CardAccount account : getAccounts()) {
            boolean add = false;
            if (showBeneficiary && account.getCardStatus().isBonCard()) {
                add = true;
            }

            if (account.getCardStatus().isPaymentSource() || add) {
                result.add(account);
            }
        }

        return result;
    }

    /**
     * Each contact is wrapped in a new RecipientInfo, replacing all earlier beneficiaries, and the
     * raw contact list is what gets stored.
     */
    public void setRecipients(List<ContactInfo> source) throws CryptoException, ServiceException {
        rebuildRecipients(source);
        storeRecipients(source);
    }

    public List<TransferDescriptionResponse> getTransferDescriptions() {
        return transferDescriptions;
    }

    public void setTransferDescriptions(List<TransferDescriptionResponse> descriptions) {
        this.transferDescriptions = descriptions;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setStandingOrders(List<StandingOrder> items) {
        replaceStandingOrders(items);
    }

    public List<StandingOrder> getStandingOrders() {
        return standingOrders;
    }

    /**
     * The in-memory map drops content duplicates through addCheques, but the full source list,
     * duplicates included, goes to the store.
     */
    public void setCheques(List<TransactionItem> source) throws CryptoException, ServiceException {
        rebuildCheques(source);
        storeCheques(source);
    }

    /**
     * ALL returns every cheque, sorted. Any other type keeps the cheques whose status code
     * contains the type's code as a substring, then sorts them; a type code 12 would therefore
     * also match a status code 312.
     */
    public List<TransactionItem> getChequesByType(TransactionType type) {
        if (type.equals(TransactionType.ALL)) {
            return getSortedCheques();
        } else {
            List<TransactionItem> result = new ArrayList<>();
            for (TransactionItem item : cheques.values()) {
                if (item.getStatus().getCode().contains(type.getCode())) {
                    result.add(item);
                }
            }
            Collections.sort(result);

            return result;
        }
    }

    /**
     * Only the first favorite account becomes the profile's primary account and is saved; later
     * favorites are ignored, and a list without one changes nothing.
     */
    public void setBranchesAndUpdate(List<Account> accounts) throws CryptoException, ServiceException {
        for (Account account : accounts) {
            if (account.isFavorite()) {
                getProfile().setPrimaryAccount(account);
                saveBranch(account);
                break;
            }
        }
    }

    /**
     * Keeps transfers of the four types ACCOUNT, CARD, IBAN and MOBILE, in their stored order;
     * every other type is left out.
     */
    public List<Payment> getFilteredTransfers() {
        List<Payment> result = new ArrayList<>();
        for (Payment item : transfers) {
            if (item.getType().equals(FrequentlyUsedType.ACCOUNT)
                    || item.getType().equals(FrequentlyUsedType.CARD)
                    || item.getType().equals(FrequentlyUsedType.IBAN)
                    || item.getType().equals(FrequentlyUsedType.MOBILE)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * An account with a null or empty number is skipped silently rather than saved.
     */
    public void saveBranch(Account account) throws CryptoException, ServiceException {
        if (TextUtils.isEmpty(account.getNumber())) {
            return;
        }

        ServiceLocator.getDenary().save(account);
    }

    public AccOpeningConfig getOpeningConfig() {
        return openingConfig;
    }

    public AccountSummary getProfile() {
        return profile;
    }

    /**
     * The status is set in memory even when the key is empty; storeProfileId then skips the store
     * call for an empty key.
     */
    public void setProfileKey(String key) throws ServiceException {
        getProfile().setStatus(key);
        storeProfileId(key);
    }

    public List<String> getBankNames() {
        return bankNames;
    }

    /**
     * Loads the stored profile with its branch accounts and favorite, then replaces accounts with
     * the stored card accounts; nothing is written back.
     */
    public void loadAll() throws CryptoException {
        loadProfile();
        setAccounts(ServiceLocator.getQuaternary().load());
    }

    /**
     * The summary must be non-null: storeProfile would skip a null one, but the getAllAccounts
     * call that follows needs it.
     */
    public void setProfile(AccountSummary accountSummary) throws CryptoException, ServiceException {
        replaceProfile(accountSummary);
        storeProfile(accountSummary);
        storeBranches(accountSummary.getAllAccounts());
    }

    /**
     * Reads each list from its ServiceLocator store into memory and writes nothing back. Settings
     * are kept as returned, recipients and cheques are rebuilt, and transfers and options are
     * copied.
     */
    public void loadFromRemote() throws CryptoException {
        setSettings(ServiceLocator.getQuinary().load());
        rebuildRecipients(ServiceLocator.getDuodenary().load());
        setTransfers(ServiceLocator.getSenary().load());
        rebuildCheques(ServiceLocator.getOctonary().load());
        replaceOptions(ServiceLocator.getUndenary().load());
    }

    public void setProfileType(Language type) {
        getProfile().setType(type);
    }

    /**
     * The stored transfer is deleted first. Then only the first in-memory transfer whose reference
     * equals id, ignoring case, is removed; if the delete throws, memory is untouched.
     */
    public void removeTransfer(String id) throws CryptoException, ServiceException {
        deleteTransfer(id);

        Iterator<Payment> iterator = transfers.iterator();
        while (iterator.hasNext()) {
            Payment item = iterator.next();
            if (item.getReference().equalsIgnoreCase(id)) {
                iterator.remove();
                break;
            }
        }
    }

    public void setProfileValue(String code) throws CryptoException, ServiceException {
        getProfile().setCode(code);
        storeProfileValue(code);
    }

    /**
     * A null or empty name returns null at once; otherwise the first account whose alias matches,
     * ignoring case, is returned.
     */
    public Account findBranchByName(String branchName) {
        if (TextUtils.isEmpty(branchName)) {
            return null;
        }
        for (Account account : profile.getAllAccounts()) {
            if (account.getAlias().equalsIgnoreCase(branchName)) {
                return account;
            }
        }

        return null;
    }

    /**
     * Unlike findBranchByName, there is no empty check; the first account whose number matches the
     * code, ignoring case, is returned, or null.
     */
    public Account findBranchByCode(String code) {
        for (Account account : profile.getAllAccounts()) {
            if (account.getNumber().equalsIgnoreCase(code)) {
                return account;
            }
        }

        return null;
    }

    /**
     * In-memory transfers are cleared before storage, so a failing storage clear still leaves
     * memory empty.
     */
    public void resetAll() throws ServiceException {
        clearTransfers();
        clearTransferStorage();
    }

    public String getBranchName(String branchCode) {
        for (Account account : profile.getAllAccounts()) {
            if (account.getNumber().equalsIgnoreCase(branchCode)) {
                return account.getAlias();
            }
        }

        return null;
    }

    /**
     * Returns null when the profile has no group for the currency's code.
     */
    public AccountGroup2 getAccountGroup(Currency currency) {
        return profile.getGroupsByCode().get(currency.getCode());
    }

    /**
     * A group must exist for the currency's code, since the lookup result is used directly.
     */
    public List<Account> getBranchesByGroup(Currency currency) {
        return profile.getGroupsByCode().get(currency.getCode()).getAccounts();
    }

    /**
     * A transfer with no reference gets the current time in milliseconds, as text, so that removal
     * and update by reference can find it later.
     */
    public void addTransfer(Payment newItem) throws CryptoException, ServiceException {
        if (TextUtils.isEmpty(newItem.getReference())) {
            newItem.setReference(String.valueOf(System.currentTimeMillis()));
        }

        addTransferLocal(newItem);
    }

    public void setOpeningConfig(AccOpeningConfig param) {
        openingConfig = param;
    }

    public void setBankNames(List<String> banks) {
        bankNames = banks;
    }

    /**
     * Keeps the passed list itself, not a copy, and writes nothing to storage; setAccountsAndSave
     * is the variant that copies and stores.
     */
    public void setAccounts(List<CardAccount> source) {
        accounts = source;
    }

    public void setSettings(ContactLists settings) {
        this.settings = settings;
    }

    public void setDiscardReasons(List<ChequeDiscardReasonParams> reasons) {
        this.discardReasons = reasons;
    }

    /**
     * Sorting a new list leaves the map's order untouched.
     */
    public List<TransactionItem> getSortedCheques() {
        List<TransactionItem> result = new ArrayList<>(cheques.values());
        Collections.sort(result);

        return result;
    }

    /**
     * Copies the items into a fresh list, so later changes to the argument do not affect
     * transfers.
     */
    public void setTransfers(List<Payment> transfers) {
        clearTransfers();
        this.transfers.addAll(transfers);
    }

    public List<TransferDescriptionResponse> getTemplateDescriptions() {
        return templateDescriptions;
    }

    public void setFtTypes(List<FTTypeListResponse> items) {
        this.ftTypes = items;
    }

    public void saveTransfers(List<Payment> source) throws CryptoException, ServiceException {
        setTransfers(source);
        ServiceLocator.getSenary().store(source);
    }

    /**
     * Linear search by account number, ignoring case; returns null when no card matches.
     */
    public CardAccount findAccountByNumber(String accountNo) {
        for (CardAccount account : getAccounts()) {
            if (account.getAccountNumber().equalsIgnoreCase(accountNo)) {
                return account;
            }
        }

        return null;
    }

    public void setFlagNames(List<String> flagNames) {
        this.flagNames = flagNames;
    }

    public List<CardAccount> getAccounts() {
        return accounts;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    /**
     * The cheque is saved before it is put in the map. An entry with the same id is replaced, and
     * there is no content-duplicate check as in addCheques.
     */
    public void addCheque(TransactionItem newItem) throws CryptoException, ServiceException {
        saveCheque(newItem);
        cheques.put(newItem.getId(), newItem);
    }

    /**
     * Does nothing when no group exists for the account's currency. Otherwise only the first
     * account in that group with the same number gets the branch code, IBAN and holder name
     * copied; its other fields stay.
     */
    public void updateBranch(Account account) {
        if (profile.getGroupsByCode().containsKey(account.getCurrency2().getCode())) {
            Iterator<Account> iterator = profile.getGroupsByCode().get(account.getCurrency2().getCode()).getAccounts().iterator();
            while (iterator.hasNext()) {
                Account item = iterator.next();
                if (item.getNumber().equalsIgnoreCase(account.getNumber())) {
                    item.setBranchCode(account.getBranchCode());
                    item.setIbanCode(account.getIbanCode());
                    item.setHolderName(account.getHolderName());
                    break;
                }
            }
        }
    }

    public ContactLists getSettings() {
        return settings;
    }

    /**
     * Each card whose card-info number matches an account number, ignoring case, is appended to
     * that account's cards. Nothing checks for cards already there, so linking the same list twice
     * adds each card twice.
     */
    public void linkAccountsToBranches(List<CardAccount> list) {
        for (CardAccount item : list) {
            for (Account account : profile.getAllAccounts()) {
                if (item.getCardInfo() != null && item.getCardInfo().getNumber() != null
                        && item.getCardInfo().getNumber().equalsIgnoreCase(account.getNumber())) {
                    account.getCards().add(item);
                }
            }
        }
    }

    public List<PaymentBatch> getPendingRequests() {
        return pendingRequests;
    }

    private void storeBranches(List<Account> accounts) throws CryptoException, ServiceException {
        ServiceLocator.getPrimary().store(accounts);
    }

    /**
     * Order: the profile takes the list, the list is stored, then the first favorite becomes
     * primary and is saved on its own.
     */
    public void saveBranches(List<Account> source) throws CryptoException, ServiceException {
        profile.setAccounts(source);
        storeBranches(source);
        setBranchesAndUpdate(source);
    }

    public List<ChequeDiscardReasonParams> getDiscardReasons() {
        return discardReasons;
    }

    public void setTemplateDescriptions(List<TransferDescriptionResponse> templateDescriptions) {
        this.templateDescriptions = templateDescriptions;
    }

    public void addChequesList(List<TransactionItem> source) {
        addCheques(source);
    }

    private void replaceStandingOrders(List<StandingOrder> source) {
        this.standingOrders = new ArrayList<>();
        this.standingOrders = source;
    }

    private void saveTransfer(Payment newItem) throws CryptoException, ServiceException {
        ServiceLocator.getSenary().save(newItem);
    }

    /**
     * Copies into a new list; the argument must not be null, or addAll throws before storeOptions
     * runs.
     */
    private void replaceOptions(List<LabelPair> options) {
        this.options = new ArrayList<>();
        this.options.addAll(options);
    }

    private void replacePendingRequests(List<PaymentBatch> source) {
        this.pendingRequests = new ArrayList<>();
        this.pendingRequests = source;
    }

    /**
     * Every request that matches both branch and source account number, ignoring case, gets the
     * details; there is no break, so each matching request is updated.
     */
    private void updatePendingRequest(PaymentBatch item, List<PaymentDetails> details) {
        for (PaymentBatch request : pendingRequests) {
            if (request.getBranch().equalsIgnoreCase(item.getBranch())
                    && request.getSourceAccount().getNumber().equalsIgnoreCase(item.getSourceAccount().getNumber())) {
                request.setItems(details);
            }
        }
    }

    public List<RecipientInfo> getBeneficiaries() {
        return beneficiaries;
    }

    public void updatePendingRequestStatus(PaymentBatch item, List<PaymentDetails> itemList) {
        updatePendingRequest(item, itemList);
    }

    /**
     * Reads straight from the transfer store; the in-memory transfers are neither used nor
     * changed.
     */
    public List<Payment> getLatestTransfers() throws CryptoException {
        return ServiceLocator.getSenary().loadLatest();
    }

    /**
     * One AccountCode for each profile account with a non-empty alias, in account order.
     */
    public List<AccountCode> getAccountCodes() {
        List<AccountCode> result = new ArrayList<>();
        for (Account account : profile.getAllAccounts()) {
            if (!TextUtils.isEmpty(account.getAlias())) {
                result.add(new AccountCode(account.getAlias()));
            }
        }

        return result;
    }

    /**
     * After saving, every in-memory transfer with the same reference takes the new currency code,
     * the memo as its description, and the type; other fields are not copied.
     */
    public void updateTransfer(Payment result) throws CryptoException, ServiceException {
        saveTransfer(result);

        for (Payment item : transfers) {
            if (item.getReference().equalsIgnoreCase(result.getReference())) {
                item.setCurrency(result.getCurrencyCode());
                item.setDescription(result.getMemo());
                item.setType(result.getType());
            }
        }
    }

    public List<String> getFlagNames() {
        return flagNames;
    }

    private void clearTransfers() {
        transfers = new ArrayList<>();
    }

    /**
     * Returns the live list, so any change the caller makes also changes the data held here.
     */
    public List<Payment> getPaymentTransfers() {
        return transfers;
    }

    /**
     * Memory receives a copy, while the store receives the argument itself.
     */
    public void setAccountsAndSave(List<CardAccount> source) throws CryptoException, ServiceException {
        this.accounts = new ArrayList<>();
        this.accounts.addAll(source);
        storeAccounts(source);
    }

    private void storeAccounts(List<CardAccount> accounts) throws CryptoException, ServiceException {
        ServiceLocator.getQuaternary().store(accounts);
    }

    /**
     * A null type returns the live transfers list itself; any other type returns a new filtered
     * list.
     */
    public List<Payment> getTransfersByType(FrequentlyUsedType type) {
        if (type == null) {
            return transfers;
        }

        List<Payment> result = new ArrayList<>();

        for (Payment item : transfers) {
            if (item.getType().equals(type)) {
                result.add(item);
            }
        }

        return result;
    }

    public void saveSettings(ContactLists source) throws ServiceException {
        setSettings(source);
        storeSettings(source);
    }

    /**
     * Recreates only the core collections, the settings and the profile. openingConfig, bankNames,
     * codes, flagNames, discardReasons, the two description lists, standingOrders and ftTypes keep
     * their values, and storage is not touched.
     */
    public void resetStore() {
        accounts = new ArrayList<>();
        transfers = new ArrayList<>();
        beneficiaries = new ArrayList<>();
        cheques = new LinkedHashMap<>();
        settings = new ContactLists();
        profile = new AccountSummary();
        pendingRequests = new ArrayList<>();
        options = new ArrayList<>();
    }

    public List<FTTypeListResponse> getFtTypes() {
        return ftTypes;
    }

    private void storeSettings(ContactLists settings) throws ServiceException {
        ServiceLocator.getQuinary().store(settings);
    }

    /**
     * Stores the transfer; one not stored before is appended, otherwise the entries whose memo
     * matches are updated.
     */
    private void addTransferLocal(Payment newItem) throws CryptoException, ServiceException {
        // The existence check runs before saveTransfer, so missing reflects storage as it was
        // before this call.
        boolean missing = !existsInStorage(newItem);
        saveTransfer(newItem);
        placeTransfer(newItem, missing);
    }

    private boolean existsInStorage(Payment newItem) throws CryptoException, ServiceException {
        return ServiceLocator.getSenary().exists(newItem);
    }

    private void storeOptions(List<LabelPair> options) throws ServiceException {
        ServiceLocator.getUndenary().store(options);
    }

    /**
     * A null summary is skipped without error.
     */
    private void storeProfile(AccountSummary accountSummary) throws CryptoException, ServiceException {
        if (accountSummary == null) {
            return;
        }

        ServiceLocator.getDenary().store(accountSummary);
    }

    /**
     * The save also passes the current connection type from AppState.
     */
    private void saveCheque(TransactionItem item) throws CryptoException, ServiceException {
        ServiceLocator.getOctonary().save(item, AppState.getConnectionType());
    }

    public void setPendingRequests(List<PaymentBatch> source) {
        replacePendingRequests(source);
    }

    private void clearTransferStorage() throws ServiceException {
        ServiceLocator.getSenary().clear();
    }

    /**
     * An item is added only when no held cheque matches it on all four fields that containsCheque
     * compares. A match is dropped even if its id differs, and a non-matching item whose id is
     * already a key replaces that entry.
     */
    private void addCheques(List<TransactionItem> source) {
        for (TransactionItem item : source) {
            if (!containsCheque(item)) {
                cheques.put(item.getId(), item);
            }
        }
    }

    /**
     * Compares extra4, hint, raw hash and time with equals, and all four must match. The values
     * are copied to a list first, and an empty map answers false at once.
     */
    private Boolean containsCheque(TransactionItem target) {
        List<TransactionItem> items = new ArrayList<>(cheques.values());
        if (items.size() < 1) {
            return false;
        }

        for (TransactionItem item : items) {
            if (item.getExtra4().equals(target.getExtra4())
                    && item.getHint().equals(target.getHint())
                    && item.getRawHash().equals(target.getRawHash())
                    && item.getTime().equals(target.getTime())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the profile with the stored one and gives it the separately stored branch accounts.
     * It then marks the first favorite as primary without saving it.
     */
    private void loadProfile() throws CryptoException {
        AccountSummary result = ServiceLocator.getDenary().getProfile();
        replaceProfile(result);
        profile.setAccounts(ServiceLocator.getPrimary().getAccounts());

        for (Account account : profile.getAllAccounts()) {
            if (account.isFavorite()) {
                getProfile().setPrimaryAccount(account);
                break;
            }
        }
    }

    private void placeTransfer(Payment newItem, boolean missing) {
        if (missing) {
            transfers.add(newItem);
        } else {
            updateTransferLocal(newItem);
        }
    }

    private void storeRecipients(List<ContactInfo> source) throws CryptoException, ServiceException {
        ServiceLocator.getDuodenary().store(source);
    }

    /**
     * Matches by memo, ignoring case, and updates every match, copying the reference, currency
     * code and type.
     */
    private void updateTransferLocal(Payment newItem) {
        for (Payment item : transfers) {
            if (item.getMemo().equalsIgnoreCase(newItem.getMemo())) {
                item.setReference(newItem.getReference());
                item.setCurrency(newItem.getCurrencyCode());
                item.setType(newItem.getType());
            }
        }
    }

    private void storeCheques(List<TransactionItem> items) throws CryptoException, ServiceException {
        ServiceLocator.getOctonary().store(items);
    }

    /**
     * Skipped only when profile is null; the username itself is passed on without checks.
     */
    private void storeProfileValue(String username) throws CryptoException, ServiceException {
        if (profile == null) {
            return;
        }

        ServiceLocator.getDenary().storeValue(username);
    }

    private void rebuildRecipients(List<ContactInfo> contacts) {
        beneficiaries = new ArrayList<>();
        for (ContactInfo item : contacts) {
            addBeneficiary(item, beneficiaries);
        }
    }

    private void addBeneficiary(ContactInfo contact, List<RecipientInfo> store) {
        RecipientInfo info = new RecipientInfo();
        info.setRecipient(contact);
        store.add(info);
    }

    /**
     * A fresh map followed by addCheques, so content duplicates inside items collapse to the first
     * one.
     */
    private void rebuildCheques(List<TransactionItem> items) {
        cheques = new LinkedHashMap<>();
        addCheques(items);
    }

    private void deleteTransfer(String id) throws CryptoException, ServiceException {
        ServiceLocator.getSenary().delete(id);
    }

    private void replaceProfile(AccountSummary accountSummary) {
        this.profile = accountSummary;
    }

    /**
     * Null or empty keys are not stored.
     */
    private void storeProfileId(String key) throws ServiceException {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ServiceLocator.getDenary().storeId(key);
    }

    // ---- the names the screens, the SMS handlers and NavigationEventHandler call (AppState)

    public AccountSummary getUser() {
        // Each of these profile getters returns the same live AccountSummary instance, not a copy.
        return profile;
    }

    public AccountSummary getCustomer() {
        return profile;
    }

    public AccountSummary getUserInfo() {
        return profile;
    }

    public AccountSummary getAccountHolder() {
        return profile;
    }

    public AccountSummary getAccountSummary() {
        return profile;
    }

    public AccountSummary getCurrentAccountSummary() {
        return profile;
    }

    public AccountSummary getAccountCollection() {
        return profile;
    }

    public AccountSummary getAccountsResult() {
        return profile;
    }

    public AccountSummary getUserData() {
        return profile;
    }

    public AccountSummary getAccountList() {
        return profile;
    }

    /**
     * Returns this store itself.
     */
    public AccountStore getUserSession() {
        return this;
    }

    public void setAccountSummary(AccountSummary summary) throws CryptoException, ServiceException {
        setProfile(summary);
    }

    // The user data the bank sent replaces the profile.
    public void updateUser(AccountSummary user) throws CryptoException, ServiceException {
        setProfile(user);
    }

    /**
     * The value goes into the profile's status field, and then the whole profile is stored again.
     */
    public void setEmail(String email) throws CryptoException, ServiceException {
        profile.setStatus(email);
        storeProfile(profile);
    }

    /**
     * The number is saved in preferences only; the profile is stored again unchanged.
     */
    public void setMobileNumber(String mobileNumber) throws CryptoException, ServiceException {
        PrefsStore.saveMobileNumber(AppState.getContext(), mobileNumber);
        storeProfile(profile);
    }

    // An account by its number or, failing that, its alias; null when there is none.
    public Account findAccount(String numberOrAlias) {
        Account account = findBranchByCode(numberOrAlias);
        return account != null ? account : findBranchByName(numberOrAlias);
    }

    public Account getAccountByCode(String code) {
        // Both this and getAccountByNumber resolve through findAccount, trying the number first,
        // then the alias.
        return findAccount(code);
    }

    public Account getAccountByNumber(String number) {
        return findAccount(number);
    }

    public String resolveAlias(String accountNumber) {
        return getBranchName(accountNumber);
    }

    /**
     * Copies only the branch code, IBAN and holder name through updateBranch.
     */
    public void updateAccountBalance(Account account) {
        updateBranch(account);
    }

    public AccountGroup2 getBalance(Currency currency) {
        return getAccountGroup(currency);
    }

    /**
     * A profile match yields a new CardAccount built from the account number, not the cached card;
     * otherwise it returns the cached card with that number, or null.
     */
    public CardAccount findAccountByCode(String number) {
        // an account's code (alias) names its number
        Account account = findAccount(number);
        return account != null ? new CardAccount(account.getNumber()) : findAccountByNumber(number);
    }

    public CardAccount findCard(String number) {
        return findAccountByNumber(number);
    }

    // The card of a 16-digit SMS chunk: the cached one, or a new card with that number.
    public CardAccount parseCard(String number) {
        CardAccount card = findAccountByNumber(number);
        // Never returns null, and a newly built card is not added to accounts.
        return card != null ? card : new CardAccount(number);
    }

    public List<CardAccount> getCards(boolean withBonCards) {
        return getAccountsFiltered(withBonCards);
    }

    public List<CardAccount> getCardList() {
        return getAccounts();
    }

    public List<CardAccount> getCardAccounts() {
        return getAccounts();
    }

    /**
     * setCards keeps the list and writes nothing; setCardAccounts copies the list and stores it.
     */
    public void setCards(List<CardAccount> cards) {
        setAccounts(cards);
    }

    public void setCardAccounts(List<CardAccount> cards) throws CryptoException, ServiceException {
        setAccountsAndSave(cards);
    }

    public List<Payment> getPayments() {
        return getPaymentTransfers();
    }

    public List<Payment> getFrequentItems() {
        return getPaymentTransfers();
    }

    public List<Payment> getFrequentItemsByType(FrequentlyUsedType type) {
        return getTransfersByType(type);
    }

    public List<Payment> getIbanList() {
        return getTransfersByType(FrequentlyUsedType.IBAN);
    }

    public void setFrequentlyUsedItems(List<Payment> items) throws CryptoException, ServiceException {
        saveTransfers(items);
    }

    public void addFrequentlyUsedItem(Payment item) throws CryptoException, ServiceException {
        addTransfer(item);
    }

    public void removeFrequentlyUsedItem(String id) throws CryptoException, ServiceException {
        removeTransfer(id);
    }

    public void updateFrequentlyUsedItem(Payment item) throws CryptoException, ServiceException {
        updateTransfer(item);
    }

    // The transfers added offline are stored again as sent.
    @lombok.SneakyThrows(CryptoException.class)
    public void syncOfflineItems() throws ServiceException {
        // The list is loaded from the transfer store, written back unchanged, then copied into
        // memory. A CryptoException from the load or store passes through unchecked via
        // SneakyThrows, although only ServiceException is declared.
        List<Payment> items = ServiceLocator.getSenary().load();
        ServiceLocator.getSenary().store(items);
        setTransfers(items);
    }

    public List<RecipientInfo> getLoans() {
        // The loan methods reuse the recipient list: getLoans returns beneficiaries, and both loan
        // setters rebuild and store it.
        return getBeneficiaries();
    }

    public void setLoans(List<ContactInfo> loans) throws CryptoException, ServiceException {
        setRecipients(loans);
    }

    public void saveLoanSummaries(List<ContactInfo> loans) throws CryptoException, ServiceException {
        setRecipients(loans);
    }

    public void setLoanDetail(DetailRecord detail) {
        updateBeneficiary(detail);
    }

    public ContactLists getChargeAmounts() {
        // Charge amounts and contact lists share the settings field; setChargeAmounts also stores
        // it, while setContactLists does not.
        return getSettings();
    }

    public void setChargeAmounts(ContactLists amounts) throws ServiceException {
        saveSettings(amounts);
    }

    public void setContactLists(ContactLists lists) {
        setSettings(lists);
    }

    public void setInsuranceCategories(List<LabelPair> categories) throws ServiceException {
        setOptions(categories);
    }

    public void saveTransaction(TransactionItem item) throws CryptoException, ServiceException {
        addCheque(item);
    }

    public void addItem(TransactionItem item) throws CryptoException, ServiceException {
        addCheque(item);
    }

    public List<TransactionItem> getTransactions() {
        return getSortedCheques();
    }

    public List<TransactionItem> getTransactions(TransactionType type) {
        return getChequesByType(type);
    }

    // A page of history joins the transactions held (the next page, or none in SMS mode, keeps those shown).
    public void setHistory(List<TransactionItem> items) {
        // Goes through the content check in addCheques and writes nothing to storage.
        addCheques(items);
    }

    // The cheques a cheque-list request brought replace the cached ones.
    public void setCheques(Object request, List<TransactionItem> items) {
        // The request argument is not read, and nothing is stored.
        rebuildCheques(items);
    }

    public void setPagedHistory(List<TransactionItem> items) throws CryptoException, ServiceException {
        // Each item is saved and put by id with no content check; if one save throws, the items
        // before it are already saved and held.
        for (TransactionItem item : items) {
            addCheque(item);
        }
    }

    public List<ChequeDiscardReasonParams> getChequeDiscardReasons() {
        return getDiscardReasons();
    }

    public List<PaymentBatch> getChequeBooks() {
        // Both cheque-book getters return the live pendingRequests list.
        return getPendingRequests();
    }

    public List<PaymentBatch> getChequeBookList() {
        return getPendingRequests();
    }

    public void setChequeBooks(List<PaymentBatch> chequeBooks) {
        setPendingRequests(chequeBooks);
    }

    public List<TransferDescriptionResponse> getBabatList() {
        return getTransferDescriptions();
    }

    public void setDescriptions(List<TransferDescriptionResponse> descriptions) {
        setTransferDescriptions(descriptions);
    }

    public void setExtraDescriptions(List<TransferDescriptionResponse> descriptions) {
        setTemplateDescriptions(descriptions);
    }

    public List<String> getTokenTypeCodes() {
        // getTokenTypeCodes and getInternalTokenTypes both return codes, while getPayaTokenTypes
        // returns flagNames and getSatnaTokenTypes returns bankNames.
        return getCodes();
    }

    public List<String> getPayaTokenTypes() {
        return getFlagNames();
    }

    public List<String> getSatnaTokenTypes() {
        return getBankNames();
    }

    public List<String> getInternalTokenTypes() {
        return getCodes();
    }

    public AccOpeningConfig getAccOpeningConfig() {
        return getOpeningConfig();
    }

    public void setAccOpeningConfig(AccOpeningConfig config) {
        setOpeningConfig(config);
    }
}
