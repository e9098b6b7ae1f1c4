package com.nd.exception.constant

/** How grave a reported exception is; it goes into the report's extend data as "level". */
enum class ExceptionLevel {
    ERROR
}
