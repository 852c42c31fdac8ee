// Stand-in for the PayU custom browser's Bank (the bank page helper handed to
// PayUCustomBrowserCallback.setCBProperties); only the type is used.
package com.payu.custombrowser;

public class Bank {
}
