package com.dalsalio.dalsalio;

class PlaceholderHolder { }
