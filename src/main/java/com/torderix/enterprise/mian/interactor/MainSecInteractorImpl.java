/*
 * Implements the second screen's interactor interface, which declares no methods, so the class is
 * empty.
 */
package com.torderix.enterprise.mian.interactor;

import com.torderix.enterprise.mian.contract.MainSecContract;

public class MainSecInteractorImpl implements MainSecContract.MainSecInteractorInter {

}
