package app.repository;

import lombok.SneakyThrows;
import java.util.List;

import app.db.insurance.InsuranceDao;
import app.error.CodedException;
import app.error2.ServiceException;
import app.model.LabelPair;
import transaction.TransactionManager;

/**
 * The insurance codes in the insurance table (InsuranceDao); each change runs in one transaction.
 */
public class HistoryRepository {

    private final TransactionManager transaction = new TransactionManager();
    private final InsuranceDao insuranceDao = new InsuranceDao(transaction.getStore());

    // The stored codes are replaced by the given ones.
    public void store(List<LabelPair> codes) throws ServiceException {
        try {
            transaction.beginTransaction();
            insuranceDao.deleteAllInsurances();
            for (LabelPair code : codes) {
                insuranceDao.insertInsurance(code);
            }
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    public List<LabelPair> load() {
        return insuranceDao.loadInsurances();
    }

    public List<LabelPair> getInsuranceCodes() {
        return load();
    }

    @SneakyThrows
    public void flush() {
        try {
            transaction.beginTransaction();
            insuranceDao.deleteAllInsurances();
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }
}
