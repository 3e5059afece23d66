package com.braravel.driver.req.wrap

/**
 * A response model that a request service parses its JSON body into.
 */
interface INetResponse
