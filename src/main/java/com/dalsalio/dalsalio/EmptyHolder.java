package com.dalsalio.dalsalio;

class EmptyHolder {
}
