/*
 * Empty implementation of MainSecInteractorInter, which declares no methods.
 */
package com.example.tripggroup.mian.interactor;

import com.example.tripggroup.mian.contract.MainSecContract;

public class MainSecInteractorImpl implements MainSecContract.MainSecInteractorInter {
}
